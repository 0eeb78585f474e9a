/*
 * Handles a click on a participant item whose data arrives as a bundle. A participant that has a
 * user opens a MeetingParticipantFragment in the fragment's parent manager. Any other participant
 * gets a message instead.
 */
package app.meetings

import android.os.Bundle
import androidx.core.os.bundleOf
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class ParticipantItemClickFunction(private val receiver: MeetingParticipantsFragment) : (Bundle) -> Unit {
	override fun invoke(bundle: Bundle) {
		// A missing participant entry and a participant with a null user both take the message
		// branch.
		if((bundle["EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT"] as MeetingParticipant?)?.user != null) {
			FragmentNavigator.navigate(
					MeetingParticipantFragment().apply {
						// The participant, meeting date and meeting values are copied unchanged
						// from the list's keys to the detail fragment's keys. A missing source key
						// copies null.
						arguments = bundleOf(
								"MEETING_PARTICIPANT_FRAGMENT_PARTICIPANT" to
										bundle.get("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT"),
								"MEETING_PARTICIPANT_FRAGMENT_MEETING_DATE" to
										bundle.get("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE"),
								"MEETING_PARTICIPANT_FRAGMENT_MEETING" to
										bundle.get("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING")
						)
					}, receiver.parentFragmentManager
			)
		} else FragmentNavigator.showMessage(
				receiver.requireContext(),
                receiver.requireContext().getString(R.string.fragment_meeting_user_notes_not_from_usos))
	}
}
