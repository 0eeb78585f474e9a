/*
 * Finishes a description expand: when the animation ends, it hides the more button, which
 * CourseClickHandler reads as the expanded state, and re-enables clicks.
 */
package app.course

import android.view.View
import android.view.animation.Animation
import utils.AnimationUtils
import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView

class ExpandAnimationEnd(
    val description: CollapsibleDescriptionView,
    val views: List<View>,
) : AnimationUtils.AnimationCallback() {
    override fun onAnimationEnd(animation: Animation) {
        description.binding.btnMoreDescription.visibility = View.GONE
        for (it in views) {
            it.isClickable = true
        }
    }
}
