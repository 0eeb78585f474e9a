package attendance.ui

import app.adapters.ListItem
import app.models.UserModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

/**
 * One user's row. attendanceSummary maps each attendance mode to a count.
 */
data class SummaryItem(
        val user: UserModel,
        val attendanceSummary: Map<AttendanceMode, Int>,
        override val header: Any? = null
) : ListItem
