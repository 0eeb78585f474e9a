package app.meetingsignups

import androidx.core.os.bundleOf
import users.UserModel
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class UserDisplayOpener(
	val fragment: MeetingDatesFragment,
	val model: MeetingDatesModel
) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        UserDisplayFragment().apply {
            // Opens the user display for the tapped user (the host), passing its id as the USER_ID argument.
            arguments = bundleOf("USER_ID" to user.id)
        }.let { FragmentNavigator.navigate(it, fragment.requireHostActivity().supportFragmentManager) }
    }
}
