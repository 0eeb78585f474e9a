/*
 * Sends an email to the tapped user through FragmentNavigator, using the course fragment's context
 * and parent fragment manager.
 */
package app.course

import pl.edu.velvaro.mobilny.course.CourseFragment
import users.UserModel
import utils.FragmentNavigator

internal class MailClickHandler(val fragment: CourseFragment) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        // requireContext throws if the fragment is no longer attached.
        FragmentNavigator.sendEmail(fragment.requireContext(), fragment.parentFragmentManager, user)
    }
}
