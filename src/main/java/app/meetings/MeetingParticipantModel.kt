/*
 * Bundles one meeting participant with its faculty, optional term, student and public and private
 * notes, and is Serializable. It stamps itself with a creation time through TimestampedModel.
 * Equality and hashing cover every field including that timestamp, so two models built from
 * identical data at different milliseconds are unequal.
 */
package app.meetings

import java.io.Serializable
import java.util.Date
import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.units.Faculty
import app.ui.TimestampedModel
import models.TermEntry
import users.UserModel

class MeetingParticipantModel(
    val participantUser: MeetingParticipant,
    val faculty: Faculty,
    val term: TermEntry?,
    val student: UserModel?,
    val publicNote: MeetingNote?,
    val privateNote: MeetingNote?
) : Serializable, TimestampedModel {
    /**
     * Set to the current wall-clock time in milliseconds at construction; being a var, holders of
     * the TimestampedModel can overwrite it, which also changes equals and hashCode.
     */
    override var lastUpdateTimestampMs: Long = Date().time
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetingParticipantModel) return false

        if (participantUser != other.participantUser) return false
        if (faculty != other.faculty) return false
        if (term != other.term) return false
        if (student != other.student) return false
        if (publicNote != other.publicNote) return false
        if (privateNote != other.privateNote) return false
        if (lastUpdateTimestampMs != other.lastUpdateTimestampMs) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination over the same fields as equals, with null optional
     * fields contributing 0, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = participantUser.hashCode()
        result = 31 * result + faculty.hashCode()
        result = 31 * result + (term?.hashCode() ?: 0)
        result = 31 * result + (student?.hashCode() ?: 0)
        result = 31 * result + (publicNote?.hashCode() ?: 0)
        result = 31 * result + (privateNote?.hashCode() ?: 0)
        result = 31 * result + lastUpdateTimestampMs.hashCode()
        return result
    }

    override fun toString(): String =
        "MeetingParticipantModel(participantUser=$participantUser, faculty=$faculty, term=$term, student=$student, publicNote=$publicNote, privateNote=$privateNote, lastUpdateTimestampMs=$lastUpdateTimestampMs)"
}
