/*
 * Attaches a SignUpClickListener to the sign-up dialog's positive button once the dialog is shown,
 * so a tap can check the input before the dialog closes.
 */
package app.meetingsignups

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.bindings.MeetingSigningDialogBinding
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class DialogShowListener(
	private val dialog: AlertDialog,
	private val binding: MeetingSigningDialogBinding,
	private val meetingDate: MeetingDate,
	private val fragment: MeetingDatesFragment
) : DialogInterface.OnShowListener {
	override fun onShow(dialogInterface: DialogInterface?) {
		// The button is only available after show; replacing its click listener overrides
		// AlertDialog's automatic dismiss, so SignUpClickListener decides when to close.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!
			.setOnClickListener(SignUpClickListener(dialog, binding, meetingDate, fragment))
	}
}
