package attendance.ui

import users.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceViewModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.usosapi.updateAttendance

/**
 * Throws if the student's name is null, because it is force-unwrapped.
 */
suspend fun attendanceUpdate(viewModel: AttendanceViewModel, student: UserModel, attendanceMode: AttendanceMode) =
    updateAttendance(viewModel.user.id, student.name!!, attendanceMode)
