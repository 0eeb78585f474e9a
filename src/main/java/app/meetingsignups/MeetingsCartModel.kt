/*
 * Holds meeting participations, terms and the active filter in read-only fields; only the
 * timestamp required by TimestampedModel can be reassigned.
 */
package app.meetingsignups

import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

data class MeetingsCartModel(
    val meetings: List<MeetingParticipant>,
    val terms: List<Term>,
    val filter: MeetingsFilter,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel
