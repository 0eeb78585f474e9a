/*
 * Opens the user display screen for the lecturer tapped in a survey, passing the user's id under
 * USER_ID through the survey fragment's parent fragment manager.
 */
package surveyhandlers

import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import users.UserModel
import utils.FragmentNavigator

/** Opens the lecturer's page from the survey. */
class PersonClickListener(val fragment: SurveyFragment) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        val display = UserDisplayFragment()
        display.arguments = bundleOf("USER_ID" to user.id)
        FragmentNavigator.navigate(display, fragment.parentFragmentManager)
    }
}
