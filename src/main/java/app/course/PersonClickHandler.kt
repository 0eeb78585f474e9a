/*
 * Opens a UserDisplayFragment for the tapped user through the course fragment's parent fragment
 * manager, passing the user's id under "USER_ID".
 */
package app.course

import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import users.UserModel
import utils.FragmentNavigator

internal class PersonClickHandler(val fragment: CourseFragment) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        val userId = user.id
        // Users whose id is null or empty are skipped, so no navigation happens for them.
        if (userId.isNullOrEmpty().not()) {
            FragmentNavigator.navigate(UserDisplayFragment().apply {
                arguments = bundleOf("USER_ID" to user.id)
            }, fragment.parentFragmentManager)
        }
    }
}
