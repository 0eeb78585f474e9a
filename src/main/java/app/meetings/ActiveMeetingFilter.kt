/*
 * Predicate over meetings that accepts exactly those whose state is ACTIVE.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

class ActiveMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting) = meeting.state == MeetingState.ACTIVE
}
