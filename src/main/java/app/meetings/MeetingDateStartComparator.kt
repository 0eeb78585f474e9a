/*
 * Orders meeting dates by ascending startTime using compareValues, which sorts null values first.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDateStartComparator : Comparator<MeetingDate> {
    override fun compare(a: MeetingDate, b: MeetingDate): Int {
        return compareValues(a.startTime, b.startTime)
    }
}
