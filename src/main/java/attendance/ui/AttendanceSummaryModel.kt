/*
 * Holds per-student counts for each attendance mode, stamped with creation time in milliseconds
 * unless given.
 */
package attendance.ui

import app.ui.TimestampedModel
import users.UserModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import java.util.Date

data class AttendanceSummaryModel(
        val studentStats: Map<UserModel, Map<AttendanceMode, Int>>,
        override var lastUpdateTimestampMs: Long = Date().time
) : TimestampedModel
