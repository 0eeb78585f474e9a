/*
 * Orders meeting dates by start time, earliest first, by passing both start times to
 * compareValues.
 */
package app.meetingsignups

import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingStartAscComparator : Comparator<MeetingDate> {
    override fun compare(a: MeetingDate, b: MeetingDate): Int {
        return compareValues(a.startTime, b.startTime)
    }
}
