/*
 * Runs when the faculty list's expand animation ends. It fades the list in to full opacity, and
 * the nested listener makes the toggle view clickable again only once that fade completes.
 */
package ui.calendar

import android.animation.Animator
import android.view.View
import android.view.animation.Animation
import utils.AnimationUtils

class FacultiesShowListener(val list: View, val view: View) : AnimationUtils.AnimationCallback() {
    override fun onAnimationEnd(animation: Animation) {
        list
            .animate()
            .alpha(1f)
            .setListener(ClickableEnableListener(view))
            .start()
    }

    class ClickableEnableListener(val view: View) : AnimationUtils.AnimatorCallback() {
        override fun onAnimationEnd(animation: Animator) {
            view.isClickable = true
        }
    }
}
