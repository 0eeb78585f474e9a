/*
 * List item holding one attendance list with its course unit and class type name. Either of those
 * may be null, and the group header is optional.
 */
package attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.GroupHeader
import pl.edu.velvaro.mobilny.base.adapters.ListItem
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

data class UserAttendanceListItem(
    val list: AttendanceList,
    val courseUnit: CourseUnit?,
    val classType: LangDict?,
    override val header: GroupHeader? = null
) : ListItem
