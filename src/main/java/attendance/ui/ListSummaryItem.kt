/*
 * List row for the attendance summary of a group, never under a header.
 */
package attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.ListItem

data class ListSummaryItem(
    val groupId: GroupId,
    override val header: Nothing? = null,
) : ListItem
