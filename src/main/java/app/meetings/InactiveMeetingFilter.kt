/*
 * Predicate that keeps only meetings whose state is anything other than ACTIVE.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object InactiveMeetingFilter : (Meeting) -> Boolean {
	override fun invoke(meeting: Meeting) = meeting.state != MeetingState.ACTIVE
}
