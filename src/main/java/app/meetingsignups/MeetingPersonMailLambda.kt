/*
 * Bridges a tapped person in a meetings row to FragmentNavigator.sendEmail.
 */
package app.meetingsignups

import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment
import users.UserModel

/**
 * Writes an email to the tapped person.
 */
class MeetingPersonMailLambda(
		val view: PersonView,
		val fragment: MeetingsFragment
) : (UserModel) -> Unit {
	override fun invoke(user: UserModel) {
		// The row supplies the context and the meetings fragment supplies the fragment manager.
		FragmentNavigator.sendEmail(view.context, fragment.obtainFragmentManager(), user)
	}

}
