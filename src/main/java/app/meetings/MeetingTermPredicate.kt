/*
 * Matches a meeting when its term's id equals the given term's id. A missing term compares as
 * null.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingTermPredicate(private val term: Term) : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean =
        meeting.term?.id == term.id
}
