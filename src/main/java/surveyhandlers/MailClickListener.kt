package surveyhandlers

import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import users.UserModel
import utils.ActivityLauncher

/** Writes an e-mail to the lecturer shown in [view]. */
class MailClickListener(val view: PersonView, val fragment: SurveyFragment) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        user.email?.let { ActivityLauncher.sendEmail(fragment.requireContext(), it) }
    }
}
