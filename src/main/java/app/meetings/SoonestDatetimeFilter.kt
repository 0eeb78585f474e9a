/*
 * Predicate that keeps meetings whose soonest datetime is neither null, empty nor whitespace only.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

object SoonestDatetimeFilter : (Meeting) -> Boolean {
	override fun invoke(meeting: Meeting) = !meeting.soonestDatetime.isNullOrBlank()
}
