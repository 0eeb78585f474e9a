/*
 * Shows an option picker and waits for the user's pick. Each pair in customButtons gives the value
 * as its first part and the label as its second. Only a pick equal to maximumButtonValue starts
 * deleteAttendanceListCoroutine, and that coroutine still asks for confirmation.
 */
package attendance.ui

import androidx.lifecycle.lifecycleScope
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

suspend fun AttendanceListFragment.confirmRefreshCoroutine(customButtons: List<Pair<String, String>>,
                                                           maximumButtonValue: String,
                                                           attendanceList: AttendanceList) {
    val condition = FragmentNavigator.pickOption(
        childFragmentManager,
        "",
        labels = Array(customButtons.size) {
            customButtons[it].second
        },
        values = Array(customButtons.size) {
            customButtons[it].first
        }
    )
    if (condition == maximumButtonValue) {
        // launchWhenStarted holds the deletion until the fragment's lifecycle reaches at least
        // STARTED.
        lifecycleScope.launchWhenStarted {
            deleteAttendanceListCoroutine(attendanceList)
        }
    }
}
