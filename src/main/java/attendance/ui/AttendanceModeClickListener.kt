/*
 * Click listener fixed to one fragment, mode and user; every click calls updateAttendance with
 * them and a null third argument.
 */
package attendance.ui

import android.view.View
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import users.UserModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

class AttendanceModeClickListener(@JvmField val fragment: AttendanceFragment, @JvmField val mode: AttendanceMode, @JvmField val user: UserModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.updateAttendance(user, mode, null)
    }
}
