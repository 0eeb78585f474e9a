/*
 * Launches, in the fragment's lifecycle scope, a coroutine that asks the fragment to create a new
 * attendance list.
 */
package attendance.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment

class AddItemClickHandler(private val receiver: AttendanceListFragment) : () -> Unit {
    override fun invoke() {
        receiver.lifecycleScope.launch {
            receiver.createList()
        }
    }
}
