/*
 * Row for adding lists from the timetable; header is always null.
 */
package attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.ListItem

data class ListsAddFromTimetableItem(
    val groupId: GroupId,
    override val header: Nothing? = null
) : ListItem
