/*
 * Dispatches a click by type code, casting the target the same way ActionClickListener does. Code
 * 0 calls showMonth(-1) on a MonthView. Code 1 calls the attendance adapter's add-from-timetable
 * handler. Code 2 navigates from a course registration holder, passing its cart item in a bundle.
 * Any other code toggles a GroupNodeView's container. A target of the wrong type makes the cast
 * throw.
 */
package app.ui.listeners

import android.view.View
import androidx.core.os.bundleOf
import utils.AnimationUtils
import registration.CourseRegistrationHolder
import app.listeners.GroupNodeView
import pl.edu.up_sanok.mobilny.R
import attendance.ui.AttendanceListAdapter

class MultiClickListener(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as com.github.domyn.colorfulcalendar.MonthView?)?.showMonth(-1)

            1 -> {
                target as AttendanceListAdapter;
                target.onAddFromTimetableClick()
            }

            2 -> {
                target as CourseRegistrationHolder
                // The cart item travels under this string key, so anything reading the bundle must
                // use the same key.
                target.onNavigate(bundleOf("CART_ITEM_COURSE_REGISTRATION"
                        to target.cartItem))
            }

            else -> {
                target as GroupNodeView
                val binding = target.binding
                val shouldExpand = binding.container.visibility == View.GONE
                if (shouldExpand) {
                    AnimationUtils.expand(binding.container, binding.root)
                    // The icon's accessibility label names the next action: hide while expanded
                    // and expand while collapsed.
                    binding.icon.contentDescription = target.context.getString(R.string.accessibility_hide)
                } else {
                    AnimationUtils.collapse(binding.container)
                    binding.icon.contentDescription = target.context.getString(R.string.accessibility_expand)
                }
                AnimationUtils.toggleRotation(binding.icon)
            }
        }
    }
}
