package registration

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * The view of a registration whose courses the user signs up for; messages about it show on binding.root.
 */
class RegisterCoursesView(context: Context) : FrameLayout(context) {
    val binding = Binding(this)

    /** The view's parts: the root, and the view that messages about the registration are shown from. */
    class Binding(private val view: FrameLayout) : ViewBinding {
        val dialogHolder: View get() = view

        override fun getRoot(): View = view
    }

    /** Set by the host: a tapped course's bundle ("COURSES_ITEM_VIEW_COURSE_REGISTRATION") goes here. */
    var onCourseClick: (Bundle) -> Unit = {}
}
