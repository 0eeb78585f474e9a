/*
 * Serializable data holder for one timetable activity: nullable times, course, class group, room,
 * building and map position, plus a non-null list of lecturers. Nothing here parses or checks the
 * values.
 */
package app.timetable.entries

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.tt.ActivityType

/**
 * One activity of a timetable (services/tt): times "yyyy-MM-dd HH:mm:ss", course and class group,
 * room and building, lecturers.
 */
data class TimetableBlock(
    val type: ActivityType,
    val startTime: String?,
    val endTime: String?,
    val courseId: String?,
    val courseCode: String?,
    val courseName: LangDict?,
    val classtypeId: String?,
    val classtypeName: LangDict?,
    val groupNumber: Int?,
    val name: LangDict?,
    val roomId: String?,
    val roomNumber: String?,
    val buildingId: String?,
    val buildingName: LangDict?,
    val address: String?,
    val latitude: Float?,
    val longitude: Float?,
    val lecturers: List<Lecturer>
) : Serializable {
    /**
     * Nested and Serializable too, because the lecturers list travels with its TimetableBlock when
     * that is serialized; every name part may be null.
     */
    data class Lecturer(val title: String?, val firstName: String?, val lastName: String?, val suffix: String?) : Serializable
}
