package app.meetingsignups

import utils.DateUtils
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

object UpcomingDatetimeFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean {
        // A null or blank soonestDatetime is rejected before DateUtils.isPast is ever called.
        return !meeting.soonestDatetime.isNullOrBlank() && !DateUtils.isPast(meeting.soonestDatetime)
    }
}
