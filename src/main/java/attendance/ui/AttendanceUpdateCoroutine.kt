package attendance.ui

import users.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceViewModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.usosapi.updateAttendance

/**
 * Marks the student on the view model's list.
 */
suspend fun attendanceUpdate(viewModel: AttendanceViewModel, student: UserModel, attendanceMode: AttendanceMode) =
    updateAttendance(viewModel.list.id, student.id, attendanceMode)
