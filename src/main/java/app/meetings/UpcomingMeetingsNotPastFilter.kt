/*
 * Predicate that keeps meetings whose soonest datetime is not in the past.
 */
package app.meetings

import utils.DateUtils
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

internal object UpcomingMeetingsNotPastFilter : (Meeting) -> Boolean {
    override operator fun invoke(meeting: Meeting): Boolean {
        return !DateUtils.isPast(meeting.soonestDatetime)
    }
}
