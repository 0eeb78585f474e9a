/*
 * Sorts participants ascending by meeting start time compared as text, earliest first for
 * fixed-width timestamps.
 */
package app.meetingsignups

import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class MeetingStartTimeOrderComparator : Comparator<MeetingParticipant> {
    override fun compare(p: MeetingParticipant, q: MeetingParticipant) =
		compareValues(p.meetingDate.startTime, q.meetingDate.startTime)
}
