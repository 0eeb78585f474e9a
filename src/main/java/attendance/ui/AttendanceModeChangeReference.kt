/*
 * Function object that, for a list, an optional mode and a user, queues AttendanceUpdateTask with
 * launchWhenResumed, so it runs only while the fragment is at least resumed.
 */
package attendance.ui

import androidx.lifecycle.lifecycleScope
import users.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

class AttendanceModeChangeReference(@JvmField val receiver: AttendanceFragment) : (AttendanceList, AttendanceMode?, UserModel) -> Unit {
    override fun invoke(list: AttendanceList, mode: AttendanceMode?, user: UserModel) {
        receiver.lifecycleScope.launchWhenResumed(AttendanceUpdateTask(receiver, mode, user, list, null))
    }
}
