/*
 * Receives a bundle that carries a meeting participant and opens an email to that participant. A
 * short error snackbar is shown on the participants fragment instead when the participant, its id
 * or its email is missing.
 */
package app.meetings

import android.os.Bundle
import utils.ActivityLauncher
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import com.google.android.material.snackbar.Snackbar

class MeetingParticipantSendEmailHandler(
    private val receiver: MeetingParticipantsFragment
) : (Bundle) -> Unit {
    override operator fun invoke(bundle: Bundle) {
        // A missing key gives null here. A value of another type would make the cast throw.
        val participant = bundle.get("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT") as MeetingParticipant?
        if (participant?.id != null && participant.email != null) {
            // The !! relies on the non-null email check in the condition above.
            ActivityLauncher.sendEmail(receiver.requireContext(), participant.email!!)
        } else {
            FragmentNavigator.showSnackbar(
                receiver.binding.root,
                R.string.fragment_employee_meeting_participant_send_email_error_message,
                Snackbar.LENGTH_SHORT
            )
        }
    }
}
