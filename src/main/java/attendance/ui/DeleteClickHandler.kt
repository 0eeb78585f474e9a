/*
 * Deletes the given attendance list in a coroutine that runs once the fragment's lifecycle has
 * reached at least STARTED.
 */
package attendance.ui

import androidx.lifecycle.lifecycleScope
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class DeleteClickHandler(private val receiver: AttendanceListFragment) : (AttendanceList) -> Unit {
    override fun invoke(list: AttendanceList) {
        receiver.lifecycleScope.launchWhenStarted {
            receiver.deleteList(list)
        }
    }
}
