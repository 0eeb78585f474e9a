package app.meetings

import app.util.isPast

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

/**
 * Accepts meetings that isPast reports as past, and those with a null or blank soonest datetime.
 */
class UpcomingMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting) = isPast(meeting.soonestDatetime) || meeting.soonestDatetime.isNullOrBlank()
}
