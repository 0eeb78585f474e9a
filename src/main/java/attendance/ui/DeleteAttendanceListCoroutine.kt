/*
 * Asks the user to confirm removal of an attendance list, then deletes the list by id through the
 * API.
 */
package attendance.ui

import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.usosapi.deleteAttendanceList

suspend fun AttendanceListFragment.deleteAttendanceListCoroutine(
    attendanceList: AttendanceList) {
    val confirmed = FragmentNavigator.askConfirmation(
        childFragmentManager,
        getString(R.string.attendance_remove_confirm)
    )
    if (!confirmed) {
        return
    }

    // runCatching stops a failed delete from propagating, so the error is shown instead.
    val result = runCatching {
        deleteAttendanceList(
            attendanceList.id
        )
    }
    result.exceptionOrNull()?.also { error ->
        showError(error)
    }

    // Reload runs only after a successful delete, and a failure leaves the current list as it is.
    if (result.isSuccess) {
        reload()
    }
}
