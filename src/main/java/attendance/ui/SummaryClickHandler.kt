/*
 * Opens the attendance summary screen for the fragment's group, passing only the group id under
 * the key group_id.
 */
package attendance.ui

import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceSummaryFragment
import utils.FragmentNavigator

class SummaryClickHandler(private val receiver: AttendanceListFragment) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.navigate(AttendanceSummaryFragment().apply {
            // The group id travels in the Bundle as a Serializable.
            arguments = bundleOf(
                    "group_id" to receiver.groupId
            )
        }, receiver.parentFragmentManager)
    }
}
