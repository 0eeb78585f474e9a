/*
 * Orders meeting dates by start time, latest first, by swapping the arguments to compareValues.
 */
package app.meetingsignups

import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingStartDescComparator : Comparator<MeetingDate> {
	override fun compare(a: MeetingDate, b: MeetingDate): Int {
		return compareValues(b.startTime, a.startTime)
	}
}
