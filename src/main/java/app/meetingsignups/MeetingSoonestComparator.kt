/*
 * Orders meetings by soonestDatetime, earliest first, through compareValues, which ranks null
 * before any value.
 */
package app.meetingsignups

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import java.util.Comparator

class MeetingSoonestComparator : Comparator<Meeting> {
    override fun compare(o1: Meeting, o2: Meeting): Int {
        return compareValues(o1.soonestDatetime, o2.soonestDatetime)
    }
}
