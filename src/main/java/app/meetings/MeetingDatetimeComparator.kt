/*
 * Orders meetings ascending by soonestDatetime; a null meeting argument throws
 * NullPointerException.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingDatetimeComparator : Comparator<Meeting> {
    override fun compare(first: Meeting?, second: Meeting?): Int = compareValues(
        first!!.soonestDatetime,
        second!!.soonestDatetime
    )
}
