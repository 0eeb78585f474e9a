/*
 * Action invoked with a UserModel from a group screen. It opens UserDisplayFragment with the
 * user's id as the USER_ID argument, using the group fragment's parent fragment manager.
 */
package participants

import androidx.core.os.bundleOf
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import users.UserModel

class OpenUserDisplayAction(private val groupFragment: GroupFragment) :
        (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        FragmentNavigator.navigate(
            UserDisplayFragment().apply {
                arguments = bundleOf("USER_ID" to user.id)
            },
            groupFragment.parentFragmentManager
        )
    }
}
