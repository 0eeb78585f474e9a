package models

import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.entities.LangDict
import users.UserModel
import java.io.Serializable

/** One class group of a course unit as its screen shows it: course, lecturers, meetings, participants. */
class ClassGroupDetails(
    val courseUnitId: String,
    val groupNumber: String,
    val courseId: String,
    val courseName: LangDict?,
    val termId: String?,
    val termName: LangDict?,
    val classType: LangDict?,
    val lecturers: List<UserModel>,
    val participants: List<UserModel>,
    val hasAttendance: Boolean,
    val absenceCount: Int,
    val meetings: List<Meeting>?,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : TimestampedModel {
    /** Times as "yyyy-MM-dd HH:mm:ss". */
    class Meeting(val startTime: String?, val endTime: String?, val room: Room?) : Serializable

    class Room(val number: String?, val buildingName: LangDict?, val facultyName: LangDict?, val buildingId: String?) : Serializable {
        val roomNumber: String? get() = number
    }
}
