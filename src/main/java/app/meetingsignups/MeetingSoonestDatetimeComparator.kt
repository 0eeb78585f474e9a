/*
 * Orders items by their meeting's soonest date-time with compareValues, where null sorts first. An
 * item that is not a Meeting fails the cast.
 */
package app.meetingsignups

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingSoonestDatetimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val soonestDatetimeA = (a as Meeting).soonestDatetime
        val soonestDatetimeB = (b as Meeting).soonestDatetime

        return compareValues(soonestDatetimeA, soonestDatetimeB)
    }
}
