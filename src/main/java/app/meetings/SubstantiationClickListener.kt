/*
 * Handles the confirm click of the participant-rejection dialog. It reads the selected reason from
 * the spinner, then launches rejectMeetingParticipantAction in the fragment's lifecycle scope. The
 * participant id, binding and dialog are passed on to that action rather than handled here.
 */
package app.meetings

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.bindings.RegistrationsEmployeeMeetingParticipantRejectionBinding
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

class SubstantiationClickListener(
        private val dialog: AlertDialog,
        private val participantId: String,
        private val items: List<Substantiation?>,
        private val binding: RegistrationsEmployeeMeetingParticipantRejectionBinding,
        private val fragment: MeetingParticipantsFragment
) : View.OnClickListener {

	override fun onClick(view: View) {
		// "-13" marks the entry without a reason
		val reasonId = items.getOrNull(binding.rejectionReason.selectedItemId.toInt())?.id.let { if(it == "-13") null else it }

		// launchWhenStarted suspends the action until the fragment is at least started.
		fragment.lifecycleScope.launchWhenStarted {
			rejectMeetingParticipantAction(
					participantId,
					reasonId,
					binding,
					dialog,
					fragment
			)
		}
	}
}
