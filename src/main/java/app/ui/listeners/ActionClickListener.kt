/*
 * Dispatches a click by type code, and each code expects its own target type. Code 0 calls
 * showMonth(1) on a MonthView. Code 1 calls the attendance adapter's summary handler. Code 2
 * toggles a NodeInfoView's extended panel. Any other code shows an invalid-state message through a
 * course registration holder's context. A target of the wrong type makes the cast throw.
 */
package app.ui.listeners

import android.view.View
import utils.FragmentNavigator
import utils.AnimationUtils
import registration.CourseRegistrationHolder
import employee.tests.ui.NodeInfoView
import pl.edu.up_sanok.mobilny.R
import attendance.ui.AttendanceListAdapter

class ActionClickListener(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // The nullable cast means a null target is skipped here, unlike in the other branches.
            0 -> (target as com.github.domyn.colorfulcalendar.MonthView?)?.showMonth(1)

            1 -> {
                target as AttendanceListAdapter;
                target.onGotoSummaryClick()
            }

            2 -> {
                target as NodeInfoView
                // GONE means collapsed. Expanding also refreshes the chart, and collapsing does
                // not.
                val shouldExpand = target.extendedContainer.visibility == View.GONE
                if (shouldExpand) {
                    AnimationUtils.expand(target.extendedContainer, target)
                    target.updateChart()
                } else {
                    AnimationUtils.collapse(target.extendedContainer)
                }
                AnimationUtils.toggleRotation(target.btnMoreInfo)
            }

            else -> {
                target as CourseRegistrationHolder
                FragmentNavigator.showMessage(
                    target.context,
                    target.context.getString(R.string.register_for_courses_invalid_state_message)
                )
            }
        }
    }
}
