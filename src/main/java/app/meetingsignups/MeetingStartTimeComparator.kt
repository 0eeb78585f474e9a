/*
 * Orders participants by their meeting date's start time, earliest first; compareValues sorts
 * nulls first.
 */
package app.meetingsignups

import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class MeetingStartTimeComparator : Comparator<MeetingParticipant> {
    override fun compare(p: MeetingParticipant, q: MeetingParticipant) = compareValues(p.meetingDate.startTime, q.meetingDate.startTime)
}
