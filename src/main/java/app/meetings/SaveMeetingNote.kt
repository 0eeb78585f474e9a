/*
 * Saves edited notes for one participant. Each of the public and private fields is compared with
 * the stored note and sent through meetingsPutNote only when it differs. Any exception from either
 * call is caught by runCatching and mapped to an error string id. On success or failure alike, the
 * keyboard is hidden, a short snackbar shown and the fragment reloaded.
 */
package app.meetings

import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.NoteType
import pl.edu.velvaro.mobilny.usosapi.meetingsPutNote
import com.google.android.material.snackbar.Snackbar

suspend fun MeetingParticipantFragment.saveMeetingNote(
    participantModel: MeetingParticipantModel
) {
    runCatching {
        val newPublicNote = binding.publicNote.editText?.text?.toString()
        val newPrivateNote = binding.privateNote.editText?.text?.toString()
        // A missing stored note compares as empty text, so leaving an empty field empty sends
        // nothing.
        val oldPublicNote = participantModel.publicNote?.publicNote ?: ""
        val oldPrivateNote = participantModel.privateNote?.privateNote ?: ""

        if (newPublicNote != oldPublicNote) {
            // A null faculty, term or student id throws NullPointerException before the request,
            // which runCatching turns into the error snackbar.
            meetingsPutNote(
                participantModel.faculty.id!!,
                participantModel.term?.id!!,
                participantModel.student?.id!!,
                NoteType.PUBLIC.apiValue,
                newPublicNote ?: ""
            )
        }

        // Runs after the public save, so if that request succeeded and this one fails, the public
        // note stays saved while the error message is shown.
        if (newPrivateNote != oldPrivateNote) {
            meetingsPutNote(
                participantModel.faculty.id!!,
                participantModel.term?.id!!,
                participantModel.student?.id!!,
                NoteType.PRIVATE.apiValue,
                newPrivateNote ?: ""
            )
        }
    }.run {
        if (isSuccess) R.string.fragment_meeting_participant_add_note_successfully_added
        else R.string.fragment_meeting_participant_add_note_error_occurred
    }.let {
        FragmentNavigator.hideKeyboard(binding.root)
        FragmentNavigator.showSnackbar(binding.root, it, Snackbar.LENGTH_SHORT)
        reload()
    }
}
