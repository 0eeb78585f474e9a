/*
 * Orders meetings by soonest datetime ascending via compareValues, so meetings without one come
 * first.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingSoonestDatetimeOrderComparator : Comparator<Meeting> {
    override fun compare(o: Meeting, o1: Meeting): Int = compareValues(o.soonestDatetime, o1.soonestDatetime)
}
