/*
 * Accepts only meetings that have canIAttend set and whose state is ACTIVE.
 */
package app.meetingsignups

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object AttendableActiveMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting) = meeting.canIAttend && meeting.state == MeetingState.ACTIVE
}
