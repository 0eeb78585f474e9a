/*
 * Rejects a participant through the API, using the reason typed into the dialog. It then reports
 * the outcome in a long snackbar, closes the dialog, reloads the fragment and hides the keyboard.
 * Because it is a suspend function, callers must start it from a coroutine.
 */
package app.meetings

import androidx.appcompat.app.AlertDialog

import app.bindings.RegistrationsEmployeeMeetingParticipantRejectionBinding
import logging.Logger
import utils.FragmentNavigator

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.usosapi.rejectMeetingParticipant
import com.google.android.material.snackbar.Snackbar

suspend fun rejectMeetingParticipantAction(
    participantId: String,
    substantiationId: String?,
    rejectionDialog: RegistrationsEmployeeMeetingParticipantRejectionBinding,
    dialog: AlertDialog,
    fragment: MeetingParticipantsFragment
) {
    // runCatching turns any exception into a value, so success and failure both reach the same
    // closing steps, and only the error message is logged.
    val error = runCatching {
        rejectMeetingParticipant(participantId, substantiationId, rejectionDialog.reason.text.toString())
    }.exceptionOrNull()
    val snackbarText = if (error == null) {
        R.string.fragment_employee_meeting_participant_rejection_success_message
    } else {
        Logger.log(error.message)
        R.string.fragment_employee_meeting_participant_rejection_error_message
    }
    FragmentNavigator.showSnackbar(fragment.binding.root, snackbarText, Snackbar.LENGTH_LONG)
    // Dismissal and reload run on failure too, so the dialog never stays open after an attempt.
    dialog.dismiss()
    fragment.reload()
    FragmentNavigator.hideKeyboard(rejectionDialog.root)
}
