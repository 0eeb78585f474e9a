package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * A person signed up for a meeting date: a user of the university system or an outside person.
 */
data class MeetingParticipant(
    val id: String,
    val meetingDate: MeetingDate,
    val user: User?,
    val email: String?,
    val isExternal: Boolean,
    val externalFirstName: String?,
    val externalLastName: String?,
    val listType: ListType,
    val status: Status,
    val lecturerActions: List<Action>,
    val userActions: List<Action>?,
    val substantiation: Substantiation?,
    val substantiationMessage: String?,
    val rejectionSubstantiation: Substantiation?,
    val rejectionSubstantiationMessage: String?,
    val numberInQueue: Int?,
    val publicNotes: List<PublicNote>?
) : Serializable

data class PublicNote(val publicNote: String?) : Serializable

/** A lecturer's note about a student: public (the student sees it) or private. */
data class MeetingNote(val id: String, val publicNote: String?, val privateNote: String?) : Serializable

enum class ListType { MAIN, RESERVE, REJECTED }

enum class NoteType(val apiValue: String) { PUBLIC("public"), PRIVATE("private") }

enum class Action { ACCEPT, REJECT, SEND_EMAIL, SIGN_OUT }

enum class Status(val apiValue: String, val description: LangDict) {
    ACCEPTED("accepted", LangDict("zaakceptowany", "accepted")),
    WAITING("waiting", LangDict("oczekujący", "waiting")),
    REJECTED("rejected", LangDict("odrzucony", "rejected"));

    companion object {
        fun getDescription(status: Status): LangDict = status.description
    }
}
