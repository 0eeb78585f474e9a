package app.course

import bundle.bundleOf
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import users.UserModel
import util.showFragment

internal class PersonClickHandler(val fragment: CourseFragment) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        val userId = user.id
        // Null or empty ids open nothing, so the profile fragment is only shown with a non-empty
        // USER_ID.
        if (userId.isNullOrEmpty().not()) {
            UserDisplayFragment().apply {
                arguments = bundleOf("USER_ID" to user.id)
            }.showFragment(fragment.parentFragmentManager)
        }
    }
}
