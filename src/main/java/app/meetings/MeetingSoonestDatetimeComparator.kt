/*
 * Sorts meetings by soonest datetime ascending, with null datetimes placed before all others.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingSoonestDatetimeComparator : Comparator<Meeting> {
    override fun compare(o: Meeting, o1: Meeting): Int = compareValues(o.soonestDatetime, o1.soonestDatetime)
}
