/*
 * Orders meeting dates by start time ascending; compareValues sorts null start times first.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDateStartTimeComparator : Comparator<MeetingDate> {

    override fun compare(o: MeetingDate, o1: MeetingDate): Int = compareValues(o.startTime, o1.startTime)

}
