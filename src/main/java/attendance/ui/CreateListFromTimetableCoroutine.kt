/*
 * Asks for a list mode in a dialog, then creates an attendance list from the timetable for the
 * fragment's group.
 */
package attendance.ui

import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.usosapi.createAttendanceListFromTimetable
import utils.awaitResult

suspend fun createListFromTimetable(fragment: AttendanceListFragment) {
    // Nothing is created when the mode dialog is dismissed
    val result = AttendanceModeView(fragment.requireContext()).awaitResult<AttendanceListMode>(fragment.requireContext()) ?: return

    fragment.showLoading()

    // runCatching captures any exception, which is shown as an error; the lists reload only when
    // creation succeeded.
    val attendanceLookupResult = runCatching {
        createAttendanceListFromTimetable(fragment.groupId.courseUnitId, fragment.groupId.groupNumber, result)
    }

    attendanceLookupResult.exceptionOrNull()?.let { AttendanceListFragment.showError(fragment, it) }

    if (attendanceLookupResult.isSuccess)
        fragment.reloadList()
}
