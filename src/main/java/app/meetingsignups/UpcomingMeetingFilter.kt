/*
 * A predicate that keeps meetings whose soonest date is set and not past, and whose state is not
 * ACTIVE.
 */
package app.meetingsignups

import utils.DateUtils
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object UpcomingMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean {
        val nearestDate = meeting.soonestDatetime

        // A null or blank soonestDatetime fails here, before isPast sees it.
        return nearestDate?.isNotBlank() == true
                && !DateUtils.isPast(meeting.soonestDatetime)
                && meeting.state != MeetingState.ACTIVE
    }
}
