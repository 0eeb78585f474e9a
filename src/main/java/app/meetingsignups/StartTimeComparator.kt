/*
 * Orders meeting dates by ascending startTime through compareValues, for use in sorting.
 */
package app.meetingsignups

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class StartTimeComparator : Comparator<MeetingDate> {
    override fun compare(first: MeetingDate, second: MeetingDate): Int {
        return compareValues(first.startTime, second.startTime)
    }
}
