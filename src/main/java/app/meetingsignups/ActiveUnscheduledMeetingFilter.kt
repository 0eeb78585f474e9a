package app.meetingsignups

import utils.DateUtils
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

/**
 * Matches ACTIVE meetings without a usable future date, including those whose soonest date has
 * passed.
 */
object ActiveUnscheduledMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean {
        // Has no datetime or date is in the past and meeting is active
        return (meeting.soonestDatetime.isNullOrBlank() || DateUtils.isPast(meeting.soonestDatetime))
                && meeting.state == MeetingState.ACTIVE
    }
}
