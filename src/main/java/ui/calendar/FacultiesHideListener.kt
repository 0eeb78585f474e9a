/*
 * Runs when the faculty list's fade-out animator ends. It collapses the list over 300 ms and makes
 * the toggle view clickable again only once that collapse ends.
 */
package ui.calendar

import android.animation.Animator
import android.view.View
import android.view.animation.Animation
import utils.AnimationUtils

class FacultiesHideListener(val list: View, val view: View) : AnimationUtils.AnimatorCallback() {
    override fun onAnimationEnd(animation: Animator) {
        AnimationUtils.collapse(
            list,
            300,
            object : AnimationUtils.AnimationCallback() {
                override fun onAnimationEnd(animation: Animation) {
                    view.isClickable = true
                }
            }
        )
    }
}
