/*
 * Works as a callback that opens the user display screen for the given user. It passes the user's
 * id under the USER_ID key and navigates through the host fragment's parent fragment manager.
 */
package app.meetings

import users.UserModel
import androidx.core.os.bundleOf
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

internal class UserDisplayOpener(
    private val fragment: MeetingParticipantFragment
) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        val fragmentToShow = UserDisplayFragment().apply {
            arguments = bundleOf(
                "USER_ID" to user.id
            )
        }
        FragmentNavigator.navigate(fragmentToShow, fragment.parentFragmentManager)
    }
}
