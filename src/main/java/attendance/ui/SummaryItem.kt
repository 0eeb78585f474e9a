/*
 * List item that pairs a user with attendance counts per mode, plus an optional header of any
 * type.
 */
package attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.ListItem
import users.UserModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

data class SummaryItem(
        val user: UserModel,
        val attendanceSummary: Map<AttendanceMode, Int>,
        override val header: Any? = null
) : ListItem
