/*
 * Builds the entry that the timetable dialog shows from an API TimetableBlock. The factory
 * localizes the activity's names, joins each lecturer's names and sets a room location only when
 * both coordinates exist. Its list form keeps the activities that start in a day range and sorts
 * them. Every nested part is Serializable, so an entry can be serialized whole.
 */
package app.model

import app.timetable.TimetablePage
import app.timetable.entries.TimetableBlock
import java.io.Serializable
import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.tt.ActivityType
import utils.DateUtils
import utils.DisplayText

/**
 * One entry of a timetable page, as the entry dialog shows it.
 */
class TimetableEntry(
    val type: ActivityType,
    val subject: String,
    val typeDescription: String?,
    val startTime: String?,
    val endTime: String?,
    val course: Course?,
    val groupId: String?,
    val meetingName: String?,
    val lecturers: List<Lecturer>,
    val meetingLecturers: List<Lecturer>,
    val room: Room?,
    val address: String?,
    val buildingName: String?
) : Serializable {
    val courseName get() = course?.name
    /**
     * Falls back to subject, which the factory fills with the class type id or, if that is
     * missing, the localized class type name.
     */
    val classType get() = typeDescription ?: subject
    val roomNumber get() = room?.number

    companion object {
        /** The entry of one activity of a person's timetable. */
        operator fun invoke(block: TimetableBlock) = TimetableEntryFactory.create(block)
    }

    class Course(val id: String?, val code: String?, val name: String?) : Serializable

    class Room(val number: String?, val name: String?, val roomId: String?, val buildingId: String?, val geo: Geo?) : Serializable

    class Geo(val lat: Float, val lng: Float) : Serializable

    class ParticipantName(val title: String?, val suffix: String?) : Serializable

    class Lecturer(val participantName: ParticipantName?, private val name: String?) : Serializable {
        fun displayName(): String? = name
    }

    object TimetableEntryFactory {
        /**
         * The entries of the activities that start on the days dateFrom..dateTo, in time order.
         */
        fun create(activities: List<TimetableBlock>, dateFrom: Calendar, dateTo: Calendar,
                   displaySettings: TimetablePage.PageOptions?): List<TimetableEntry> {
            // The end is the day after dateTo and is exclusive. So with dateFrom Mon 00:00 and
            // dateTo Sun 00:00, an activity at Sun 18:00 is still kept. Working on a clone leaves
            // the caller's dateTo unchanged.
            val end = (dateTo.clone() as Calendar).apply { add(Calendar.DATE, 1) }
            // Activities whose start time DateUtils.parse cannot turn into a date are dropped. The
            // sort compares the raw start time strings.
            return activities
                .filter { activity -> DateUtils.parse(activity.startTime)?.let { it >= dateFrom && it < end } ?: false }
                .sortedBy { it.startTime }
                .map { create(it) }
        }

        fun create(activity: TimetableBlock): TimetableEntry {
            // The same list fills both lecturers and meetingLecturers.
            val lecturers = activity.lecturers.map {
                // A missing first or last name is skipped. If both are missing, the name is an
                // empty string, not null.
                Lecturer(ParticipantName(it.title, it.suffix), listOfNotNull(it.firstName, it.lastName).joinToString(" "))
            }
            val name = DisplayText.localize(activity.name)
            // The room number fills both the room's number and its name. The course name falls
            // back to the activity name, which also becomes meetingName.
            return TimetableEntry(
                activity.type,
                activity.classtypeId ?: DisplayText.localize(activity.classtypeName),
                DisplayText.localizeOrNull(activity.classtypeName),
                activity.startTime,
                activity.endTime,
                Course(activity.courseId, activity.courseCode, DisplayText.localizeOrNull(activity.courseName) ?: name),
                activity.groupNumber?.toString(),
                name,
                lecturers,
                lecturers,
                Room(activity.roomNumber, activity.roomNumber, activity.roomId, activity.buildingId,
                    if (activity.latitude != null && activity.longitude != null) Geo(activity.latitude, activity.longitude) else null),
                activity.address,
                DisplayText.localizeOrNull(activity.buildingName)
            )
        }
    }
}
