/*
 * Handles a reject click on a meeting participant by opening a dialog in which a rejection reason
 * is chosen. The participant id comes from the click bundle, and the meeting date id comes from
 * the fragment's view model. If either is null or blank, a long snackbar error is shown and no
 * dialog opens. The reason list starts with a local no-reason entry, followed by the view model's
 * rejection substantiations. DialogShowListener gets the dialog, the participant id, that list,
 * the binding and the fragment when the dialog is shown.
 */
package app.meetings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.bindings.RegistrationsEmployeeMeetingParticipantRejectionBinding
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import com.google.android.material.snackbar.Snackbar

class RejectParticipantClickReference(private val fragment: MeetingParticipantsFragment) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        val participantId = bundle.getString("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT_ID")
        if (participantId.isNullOrBlank()) {
            return showRejectionError()
        }

        startRejectionDialog(participantId)
    }

    private fun showRejectionError() {
        FragmentNavigator.showSnackbar(
            fragment.binding.root,
            fragment.getString(R.string.fragment_employee_meeting_participant_rejection_error_message),
            Snackbar.LENGTH_LONG
        )
    }

    private fun startRejectionDialog(participantId: String) {
        // Read from the view model's current value; a null model or a null meeting date counts as
        // missing and leads to the error.
        val meetingDateId = fragment.viewModel.model.value?.meetingDate?.id
        if (meetingDateId.isNullOrBlank()) {
            return showRejectionError()
        }

        val context = fragment.requireContext()

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = RegistrationsEmployeeMeetingParticipantRejectionBinding.inflate(layoutInflater)

        val defaultSubstantiationName =
                context.getString(R.string.fragment_employee_meeting_adding_participant_meeting_no_reason)
        // "-13" marks the entry for rejecting without a reason
        val rejectionsWithDefault = listOf(
                Substantiation(
                        ApiField("-13"),
                        ApiField(LangDict(defaultSubstantiationName, defaultSubstantiationName)),
                        ApiField.EMPTY
                )
        ) + fragment.viewModel.model.value?.rejectionSubstantiations.orEmpty()

        view.rejectionReason.run {
            // Item positions follow rejectionsWithDefault, so the no-reason entry is at index 0
            // and the view-model reasons come after it in their given order.
            setItems(0, rejectionsWithDefault.map { it.name })
        }

        val rejectionDialog = AlertDialog.Builder(context).run {
            setTitle(R.string.fragment_employee_meeting_participant_rejection_title)
            setView(view.root)
            setIcon(R.drawable.ic_baseline_close_24)

            // No click handler is attached to the positive button while building; the created
            // dialog itself is what DialogShowListener receives.
            setPositiveButton(R.string.popup_reject_button_label, null)
            setNegativeButton(R.string.cancel, DialogCancelListener(view))
            create()
        }

        // The show listener must be registered before show() so that it fires for this showing.
        rejectionDialog.setOnShowListener(DialogShowListener(rejectionDialog, participantId, rejectionsWithDefault, view, fragment))

        rejectionDialog.show()
    }

}
