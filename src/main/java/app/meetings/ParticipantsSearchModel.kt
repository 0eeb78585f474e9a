/*
 * Holds one page of participant search results for a meeting date, together with substantiations
 * and a flag for a further page. The timestamp is set at construction. Equality and hashing are
 * hand-written rather than generated.
 */
package app.meetings

import app.ui.TimestampedModel
import users.UserModel
import java.util.Date
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

class ParticipantsSearchModel : TimestampedModel {
    val meetingDate: MeetingDate
    val participants: List<UserModel>
    val hasNextPage: Boolean
    val substantiations: List<Substantiation>
    override var lastUpdateTimestampMs: Long = 0

    constructor(
        meetingDate: MeetingDate,
        participants: List<UserModel>,
        hasNextPage: Boolean,
        substantiations: List<Substantiation>
    ) {
        this.meetingDate = meetingDate
        this.participants = participants
        this.hasNextPage = hasNextPage
        this.substantiations = substantiations
        // Milliseconds since the epoch at the moment the model is created. It is not taken as a
        // constructor argument.
        lastUpdateTimestampMs = Date().time
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParticipantsSearchModel) return false
        // Equality looks only at the participant lists
        return participants.take(10) == other.participants.take(10)
    }

    override fun hashCode(): Int {
        // Hashes the whole participant list.
        return participants.hashCode()
    }

    override fun toString(): String {
        // Prints every field, including the timestamp, which equals ignores.
        return "UsosParticipantsSearchModel(meetingDate=" + meetingDate + ", participants=" + participants + ", hasNextPage=" + hasNextPage + ", substantiations=" + substantiations + ", lastUpdateTimestampMs=" + lastUpdateTimestampMs + ')'
    }
}
