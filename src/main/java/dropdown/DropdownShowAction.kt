package dropdown

import android.view.animation.Animation
import pl.edu.velvaro.mobilny.base.components.DropdownView

/** Ends the growing of a drop-down's options: the header can toggle again. */
class DropdownShowAction(private val view: DropdownView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        view.binding.header.isClickable = true
    }
}
