/*
 * Row for one attendance list, optionally placed under a group header.
 */
package attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.GroupHeader
import pl.edu.velvaro.mobilny.base.adapters.ListItem
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

data class ListsItem(
    val list: AttendanceList,
    override val header: GroupHeader?
) : ListItem
