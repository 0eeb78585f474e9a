package app.meetingsignups

import utils.DateUtils
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

/**
 * Exact complement of ActiveUnscheduledMeetingFilter among ACTIVE meetings: each active meeting
 * matches exactly one.
 */
object ActiveScheduledMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean {
        // Has datetime, datetime is in the future and meeting is active
        return !meeting.soonestDatetime.isNullOrBlank()
                && !DateUtils.isPast(meeting.soonestDatetime)
                && meeting.state == MeetingState.ACTIVE
    }
}
