/*
 * Holds everything the participant list needs for one meeting date: the meeting, its participants,
 * both substantiation lists, the faculty, an optional term and the active list filter. It is
 * Serializable so it can be stored whole, and it carries a mutable last-update timestamp from
 * TimestampedModel.
 */
package app.meetings

import models.TermEntry
import app.ui.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.units.Faculty

data class MeetingParticipantsModel(
        val meetingDate: MeetingDate,
        val meeting: Meeting,
        val participants: List<MeetingParticipant>,
        val rejectionSubstantiations: List<Substantiation>,
        val meetingSubstantiations: List<Substantiation>,
        val faculty: Faculty,
        val term: TermEntry?,
        val filter: ListType,
        override var lastUpdateTimestampMs: Long
) : Serializable, TimestampedModel {}
