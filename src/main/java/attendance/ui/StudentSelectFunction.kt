/*
 * Bundle callback that reads a UserModel serialized under student and, once the fragment is
 * resumed, runs AttendanceUpdateTask for that student and list with a null mode; a missing or
 * mismatched value throws.
 */
package attendance.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import users.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

@Suppress("DEPRECATION")
class StudentSelectFunction(@JvmField val fragment: AttendanceFragment, @JvmField val list: AttendanceList) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        val student = bundle.getSerializable("student") as UserModel
        fragment.lifecycleScope.launchWhenResumed(AttendanceUpdateTask(fragment, null, student, list, null))
    }
}
