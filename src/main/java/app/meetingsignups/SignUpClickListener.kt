/*
 * Handles the sign-up dialog's positive button: it rejects a missing meeting reason, otherwise
 * closes the dialog and signs up.
 */
package app.meetingsignups

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.bindings.MeetingSigningDialogBinding
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class SignUpClickListener(
	private val dialog: AlertDialog,
	private val binding: MeetingSigningDialogBinding,
	private val meetingDate: MeetingDate,
	private val fragment: MeetingDatesFragment
) : View.OnClickListener {
	override fun onClick(v: View?) {
		// Item id 0 counts as no reason chosen; the dialog stays open and shows the message.
		if (binding.meetingReason.selectedItemId == 0L) {
			binding.meetingSigningFailure.text =
					fragment.getString(R.string.fragment_meeting_date_sign_up_no_meeting_reason_message)
		} else {
			dialog.dismiss()
			// Runs in the fragment's lifecycle scope, so the sign-up is cancelled if the fragment
			// is destroyed.
			fragment.lifecycleScope.launch {
				signUpMeetingDate(meetingDate, binding, fragment)
			}
		}
	}
}
