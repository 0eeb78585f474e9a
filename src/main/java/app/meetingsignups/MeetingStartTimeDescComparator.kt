/*
 * Orders participants by their meeting date's start time, latest first, by swapping compareValues
 * arguments.
 */
package app.meetingsignups

import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class MeetingStartTimeDescComparator : Comparator<MeetingParticipant> {
    override fun compare(p: MeetingParticipant, q: MeetingParticipant) = compareValues(q.meetingDate.startTime, p.meetingDate.startTime)
}
