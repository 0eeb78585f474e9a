/*
 * Accepts one meeting participant by id and reports the result on the given participants fragment.
 * The network call's failure is caught, a long snackbar shows a success or an error message, and
 * the fragment reloads in both cases.
 */
package app.meetings

import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.usosapi.acceptMeetingParticipant
import com.google.android.material.snackbar.Snackbar

internal class AcceptParticipantCoroutine(
    private val participantId: String,
    private val fragment: MeetingParticipantsFragment
) {
    suspend fun accept() {
        // runCatching turns any exception from the accept call into a failed Result, so accept()
        // does not rethrow it.
        val res = runCatching { acceptMeetingParticipant(participantId) }
        val messageResId = when {
            res.isSuccess -> R.string.fragment_employee_meeting_participant_acceptation_success_message
            else -> R.string.fragment_employee_meeting_participant_acceptation_error_message
        }
        FragmentNavigator.showSnackbar(fragment.binding.root, messageResId, Snackbar.LENGTH_LONG)
        fragment.reload()
    }
}
