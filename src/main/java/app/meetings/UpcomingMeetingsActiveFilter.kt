/*
 * Predicate that accepts a meeting only when its state is MeetingState.ACTIVE.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

internal object UpcomingMeetingsActiveFilter : (Meeting) -> Boolean {
    override operator fun invoke(meeting: Meeting): Boolean {
        return meeting.state == MeetingState.ACTIVE
    }
}
