package app.meetings2

import app.util.isPastDate
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

object UpcomingDatetimeFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean {
        // A null or blank soonestDatetime is rejected before isPastDate is ever called.
        return !meeting.soonestDatetime.isNullOrBlank() && !meeting.soonestDatetime.isPastDate()
    }
}
