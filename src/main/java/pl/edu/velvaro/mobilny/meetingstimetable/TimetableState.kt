package pl.edu.velvaro.mobilny.meetingstimetable

import app.ui.TimestampedModel
import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

/**
 * A meetings timetable: the dates of the next two weeks, those of a chosen week, and the shown
 * period.
 */
data class TimetableState(
    val meetings: List<MeetingDate>,
    val selectedWeekMeetings: List<MeetingDate>,
    val selectedDay: Calendar?,
    val period: TimetablePeriod,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel {
    enum class TimetablePeriod { TODAY, TOMORROW, WEEK, NEXT_WEEK, SELECTED_WEEK }
}
