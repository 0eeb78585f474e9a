package meetings.timetable

import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.usosapi.getUserMeetingDates
import utils.DateUtils

/**
 * The meeting dates of one person (as host or participant).
 */
class TimetableDataSource(private val userId: String) {
    /** The dates in the given number of days from start. */
    suspend fun loadMeetings(days: Int, start: Calendar): List<MeetingDate> =
        getUserMeetingDates(userId, DateUtils.formatDate(start.time), days)
}
