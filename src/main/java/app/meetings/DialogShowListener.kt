/*
 * Sets the positive button's click handler of a participant-rejection dialog once the dialog is
 * shown. The handler it installs is a SubstantiationClickListener that gets this listener's
 * dialog, participant id, reason list, binding and fragment unchanged.
 */
package app.meetings

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.bindings.RegistrationsEmployeeMeetingParticipantRejectionBinding
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

class DialogShowListener(
		private val dialog: AlertDialog,
		private val participantId: String,
		private val items: List<Substantiation?>,
		private val binding: RegistrationsEmployeeMeetingParticipantRejectionBinding,
		private val fragment: MeetingParticipantsFragment
) : DialogInterface.OnShowListener {

	override fun onShow(dialogInterface: DialogInterface) {
		// AlertDialog creates its buttons only when shown, so getButton is called here. Setting
		// the listener on the button replaces the default handler that would dismiss the dialog.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE)!!
				.setOnClickListener(
						SubstantiationClickListener(
								dialog,
								participantId,
								items,
								binding,
								fragment
						))
	}
}
