package dropdown

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import pl.edu.velvaro.mobilny.base.components.DropdownView

/** Ends the fading out of a drop-down's options: hides them, restores their opacity and lets the header toggle again. */
class DropdownHideListener(private val view: DropdownView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.binding.radioGroup.visibility = View.GONE
        view.binding.radioGroup.alpha = 1f
        view.binding.header.isClickable = true
    }
}
