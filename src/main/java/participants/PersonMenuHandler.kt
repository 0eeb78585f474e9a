/*
 * Action invoked with a UserModel that starts an email to that user through
 * FragmentNavigator.sendEmail, using the group fragment's parent fragment manager.
 */
package participants

import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import users.UserModel

class PersonMenuHandler(private val personView: PersonView, private val groupFragment: GroupFragment) :
        (UserModel) -> Unit {
    override fun invoke(user: UserModel) =
            FragmentNavigator.sendEmail(personView.context, groupFragment.parentFragmentManager, user)
}
