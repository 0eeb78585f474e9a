/*
 * Builds one course row for the meeting cart by inflating a layout into itself and looking up its
 * container and its two text views. The init block stores those views in a ConstraintTextBinding
 * and styles the container through FragmentNavigator. After that, setItemDataView fills the
 * binding from a CourseContent, so it can only be called on a constructed view.
 */
package app.meetingsignups

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ConstraintTextBinding
import app.courses.CourseContent
import utils.DisplayText
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R

@SuppressLint("ViewConstructor")
class CartCourseItemView(context: Context) : FrameLayout(context, null, 0) {
    private val binding: ConstraintTextBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated with attachToRoot false and then added by hand, so this FrameLayout
        // is its single parent.
        val viewRoot = inflater.inflate(R.layout.registrations_meetings_cart_courses_item, this, false)
        addView(viewRoot)

        // UI:

        fun missingView(id: Int) = NullPointerException("Missing required view with ID: ".plus(viewRoot.resources.getResourceName(id)))

        // A layout missing any of these IDs fails at construction with a NullPointerException that
        // names the resource.
        val container = viewRoot.findViewById<ConstraintLayout>(R.id.container)
                ?: throw missingView(R.id.container)
        val textViewSubtitle = viewRoot.findViewById<TextView>(R.id.text_view_subtitle)
                ?: throw missingView(R.id.text_view_subtitle)
        val textViewTitle = viewRoot.findViewById<TextView>(R.id.text_view_title)
                ?: throw missingView(R.id.text_view_title)

        binding = ConstraintTextBinding(
                container,
                textViewSubtitle,
                textViewTitle
        )

        // DECORATION:

        FragmentNavigator.setupItem(container, context, true)
    }

    /**
     * Puts the localized course name into valueText and the raw course code into titleText.
     */
    fun setItemDataView(course: CourseContent) = binding.run {
        valueText.text = DisplayText.localize(course.name)
        titleText.text = course.code
    }
}
