/*
 * On long press, offers delete or cancel; choosing delete removes the list.
 */
package attendance.ui

import androidx.lifecycle.lifecycleScope
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class LongClickHandler(private val receiver: AttendanceListFragment) : (AttendanceList) -> Unit {
    override fun invoke(list: AttendanceList) {
        // The first element of each pair is the key compared below and the second is the label
        // shown; any result other than DELETE, including cancel, does nothing.
        val options = listOf(
                "DELETE" to receiver.requireContext().getString(R.string.attendance_list_delete),
                "CANCEL" to receiver.requireContext().getString(R.string.cancel)
        )

        receiver.lifecycleScope.launchWhenStarted {
            if (receiver.chooseOption(options) == "DELETE") {
                receiver.deleteList(list)
            }
        }
    }
}
