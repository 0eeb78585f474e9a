/*
 * Heading row with a group's course unit and class type, each possibly null; no group header.
 */
package attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.ListItem
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

data class ListsHeaderItem(
    val courseUnit: CourseUnit?,
    val groupId: GroupId,
    val classType: LangDict?,
    override val header: Nothing? = null
) : ListItem
