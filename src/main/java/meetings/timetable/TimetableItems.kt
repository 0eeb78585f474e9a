package meetings.timetable

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

/** A day's heading in a meetings timetable. */
data class TimetableHeaderItem(val dayName: String)

/** One meeting date in a meetings timetable. */
data class TimetableMeetingItem(val meetingDate: MeetingDate)
