/*
 * Works as a (UserModel) -> Unit callback. When invoked, it opens an email composer addressed to
 * the participant it was built with. If that participant has no email, it shows a short snackbar
 * on the fragment's root instead.
 */
package app.meetings

import users.UserModel
import utils.ActivityLauncher
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import com.google.android.material.snackbar.Snackbar

internal class ParticipantEmailSender(
    private val participant: MeetingParticipant,
    private val view: PersonView,
    private val fragment: MeetingParticipantFragment
) : (UserModel) -> Unit {

    override fun invoke(user: UserModel) {
        if(participant.email == null) {
            FragmentNavigator.showSnackbar(
                fragment.binding.root,
                R.string.fragment_employee_meeting_participant_send_email_error_message,
                Snackbar.LENGTH_SHORT
            )
            // Returning here means the non-null assertion below is reached only after the null
            // check has passed.
            return
        }
        ActivityLauncher.sendEmail(view.context, participant.email!!)
    }

}
