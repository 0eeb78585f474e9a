package participants

import bundles.BundleBuilder
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import users.UserModel

class OpenUserDisplayAction(private val groupFragment: GroupFragment) :
        (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        FragmentNavigator.openFragment(
            UserDisplayFragment().apply {
                // Only the user id is passed, under the "USER_ID" key, which must match what the
                // receiving screen reads.
                arguments = BundleBuilder.build("USER_ID" to user.id)
            },
            groupFragment.parentFragmentManager
        )
    }
}
