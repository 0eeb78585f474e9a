/*
 * Finishes a description collapse: when the animation ends, it swaps the full text for the short
 * text, shows the more button again and re-enables the clicks that were blocked during the
 * animation.
 */
package app.course

import android.view.View
import android.view.animation.Animation
import utils.AnimationUtils
import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView

class CollapseAnimationEnd(
    val description: CollapsibleDescriptionView,
    val views: List<View>,
) : AnimationUtils.AnimationCallback() {
    override fun onAnimationEnd(animation: Animation) {
        description.binding.btnMoreDescription.visibility = View.VISIBLE
        description.binding.textViewDescription.visibility = View.GONE
        description.binding.textViewDescriptionShort.visibility = View.VISIBLE
        for (it in views) {
            it.isClickable = true
        }
    }
}
