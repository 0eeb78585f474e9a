/*
 * Holds attendance lists with lookups of course units by string key and class type names by id. It
 * carries a last-update time in milliseconds, which defaults to the moment the model is created.
 */
package attendance.ui

import app.ui.TimestampedModel
import java.util.Date
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

data class UserAttendanceListsModel(val lists: List<AttendanceList>,
                                    val courseUnits: Map<String, CourseUnit?>,
                                    val classtypeIdToNameMap: Map<String, LangDict>,
                                    override var lastUpdateTimestampMs: Long = Date().time): TimestampedModel
