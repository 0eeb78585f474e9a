/*
 * Predicate that keeps meetings whose soonest datetime DateUtils does not report as past.
 */
package app.meetings

import utils.DateUtils
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

object NotPastMeetingFilter : (Meeting) -> Boolean {
	override fun invoke(meeting: Meeting) = !DateUtils.isPast(meeting.soonestDatetime)
}
