/*
 * Opens the tapped participant's user page through openUser, using the fragment's context and host
 * activity.
 */
package app.meetingsignups

import users.UserModel
import app.utils.openUser
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class ParticipantClickHandler(
	val fragment: MeetingDatesFragment
) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        openUser(fragment.requireContext(), fragment.requireHostActivity(), user)
    }
}
