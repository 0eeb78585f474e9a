/*
 * Accepts a meeting when its soonest date-time is null, blank or past, and its state is not
 * ACTIVE. For example, a past meeting in any other state passes.
 */
package app.meetingsignups

import utils.DateUtils
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object UnscheduledMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean {
        val nearestDate = meeting.soonestDatetime
        val isUnscheduled = nearestDate.isNullOrBlank() || DateUtils.isPast(meeting.soonestDatetime)

        return isUnscheduled && meeting.state != MeetingState.ACTIVE
    }
}
