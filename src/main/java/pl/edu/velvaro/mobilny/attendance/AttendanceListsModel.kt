/*
 * Holds the attendance lists shown for one group, keyed by string, with an optional course unit
 * and class type name, and a timestamp recording when the data was built.
 */
package pl.edu.velvaro.mobilny.attendance

import attendance.ui.GroupId
import java.util.Date
import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

data class AttendanceListsModel(
    val groupId: GroupId,
    val courseUnit: CourseUnit?,
    val classTypeName: LangDict?,
    val entries: Map<String, AttendanceList>,
    override var lastUpdateTimestampMs: Long = Date().time
) : TimestampedModel {
    /**
     * An empty companion lets other files add factory extensions reachable as
     * AttendanceListsModel.something.
     */
    companion object
}
