/*
 * Predicate accepting a meeting only when its state equals MeetingState.ACTIVE; any other state
 * gives false.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

class ActiveMeetingPredicate : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean = (meeting.state == MeetingState.ACTIVE)
}
