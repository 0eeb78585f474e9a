/*
 * Orders meeting dates by endTime ascending, using compareValues on the two values.
 */
package meetings.timetable

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class EndTimeComparator : Comparator<MeetingDate> {
    override fun compare(o1: MeetingDate, o2: MeetingDate): Int {
        return compareValues(o1.endTime, o2.endTime)
    }
}
