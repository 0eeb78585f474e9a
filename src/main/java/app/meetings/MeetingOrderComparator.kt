/*
 * Orders meetings by the wrapped date-time comparator and breaks ties by localized name.
 */
package app.meetings

import utils.DisplayText
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingOrderComparator(private val delegate: MeetingDatetimeComparator) : Comparator<Meeting> {

    override fun compare(t1: Meeting?, t2: Meeting?): Int {
        val delegateResult = delegate.compare(t1, t2)

        if (delegateResult != 0) {
            return delegateResult
        }

        // Once the delegate reports a tie, both meetings must be non-null or these casts throw.
        val meeting1 = t1 as Meeting
        val meeting2 = t2 as Meeting

        // Natural string order, so "Algebra" sorts before "Biology".
        return compareValues(
            DisplayText.localize(meeting1.name),
            DisplayText.localize(meeting2.name)
        )
    }
}
