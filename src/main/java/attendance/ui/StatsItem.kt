/*
 * Row holding attendance counts per mode, one map per entry; no header.
 */
package attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.ListItem
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

data class StatsItem(
    val statSource: List<Map<AttendanceMode, Int>>,
    override val header: Nothing? = null
) : ListItem
