/*
 * On a user tap, opens the user display screen for that user through the meetings fragment's
 * fragment manager.
 */
package app.meetingsignups

import androidx.core.os.bundleOf
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import users.UserModel

class MeetingUserOpenLambda(
		val fragment: MeetingsFragment
) : (UserModel) -> Unit {
	override fun invoke(user: UserModel) {
		val userDisplayFragment = UserDisplayFragment().apply {
			// The screen gets the user's id under the USER_ID key.
			arguments = bundleOf("USER_ID" to user.id)
		}
		FragmentNavigator.navigate(userDisplayFragment, fragment.obtainFragmentManager())
	}
}
