/*
 * Accepts only meetings whose soonest datetime is non-null and not empty or whitespace-only.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

object HasSoonestDatetimePredicate : (Meeting) -> Boolean {

    override fun invoke(meeting: Meeting): Boolean = !meeting.soonestDatetime.isNullOrBlank()
}
