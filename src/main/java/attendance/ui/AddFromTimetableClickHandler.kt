/*
 * Launches, in the fragment's lifecycle scope, a coroutine that builds an attendance list from the
 * timetable for that fragment.
 */
package attendance.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment

class AddFromTimetableClickHandler(private val receiver: AttendanceListFragment) : () -> Unit {
    override fun invoke() {
        receiver.lifecycleScope.launch {
            createListFromTimetable(receiver)
        }
    }
}
