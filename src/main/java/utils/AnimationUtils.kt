/*
 * Animates a view's layout height frame by frame through a custom Animation that rewrites
 * layoutParams.height and requests a layout. expand measures the view's natural height first and
 * grows it toward that height. collapse starts from the last measured height and, when shrinking
 * to zero, hides the view. toggleRotation flips an arrow between 0 and 180 degrees.
 */
package utils

import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Unfolds and folds views by animating their height, and turns expand arrows.
 */
object AnimationUtils {
    /**
     * The default length of each animation in milliseconds.
     */
    private const val DURATION = 300

    /**
     * Leaves only onAnimationEnd for subclasses to implement.
     */
    abstract class AnimationCallback : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    }

    abstract class AnimatorCallback : AnimatorListenerAdapter()

    /**
     * Shows view, growing it from initialHeight to the height it takes at parent's width.
     */
    fun expand(view: View, parent: View? = null, duration: Int = DURATION,
               listener: Animation.AnimationListener? = null, initialHeight: Int = 0) {
        /**
         * With a parent, measures at the parent's exact width so wrapping text gets its real
         * height. Without one, the width is unconstrained.
         */
        val width = if (parent != null) View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val targetHeight = view.measuredHeight
        /**
         * Sets the start height before making the view visible so the first frame is not drawn at
         * full height.
         */
        view.layoutParams.height = initialHeight
        view.visibility = View.VISIBLE
        /**
         * At time 1 the height switches to WRAP_CONTENT so later content changes resize the view.
         * Growing from 0 to 200, time 0.5 gives a height of 100.
         */
        animateHeight(view, duration, listener) { time ->
            view.layoutParams.height =
                if (time == 1f) ViewGroup.LayoutParams.WRAP_CONTENT
                else initialHeight + ((targetHeight - initialHeight) * time).toInt()
        }
    }

    /**
     * Shrinks view to targetHeight; a view shrunk to nothing ends GONE.
     */
    fun collapse(view: View, duration: Int = DURATION,
                 listener: Animation.AnimationListener? = null, targetHeight: Int = 0) {
        // Relies on the view having been measured already; an unmeasured view reports 0 and shows
        // no visible shrink.
        val initialHeight = view.measuredHeight
        animateHeight(view, duration, listener) { time ->
            if (time == 1f && targetHeight == 0) {
                // Height returns to WRAP_CONTENT once the view is GONE, so a later expand starts
                // from a clean layout.
                view.visibility = View.GONE
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                // Shrinking from 200 to 50, time 0.5 gives 200 - 75 = 125. A non-zero target keeps
                // that height and the view stays visible.
                view.layoutParams.height = initialHeight - ((initialHeight - targetHeight) * time).toInt()
            }
        }
    }

    private fun animateHeight(view: View, duration: Int, listener: Animation.AnimationListener?, step: (Float) -> Unit) {
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                step(interpolatedTime)
                // The height change only takes effect after a new layout pass, so one is requested
                // every frame.
                view.requestLayout()
            }

            // Tells the framework the view's bounds change during the animation.
            override fun willChangeBounds() = true
        }
        animation.duration = duration.toLong()
        animation.setAnimationListener(listener)
        view.startAnimation(animation)
    }

    /**
     * Turns an expand arrow half a turn, alternately down and back up.
     */
    fun toggleRotation(view: View) {
        // Decides from the current angle: 0 goes to 180 and any other angle goes back to 0, so a
        // tap during a turn sends the arrow back to 0.
        view.animate().rotation(if (view.rotation == 0f) 180f else 0f).start()
    }
}
