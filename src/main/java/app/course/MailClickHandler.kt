package app.course

import pl.edu.velvaro.mobilny.course.CourseFragment
import users.UserModel
import util.showUserDialog

internal class MailClickHandler(val fragment: CourseFragment) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        // requireContext throws if the fragment is no longer attached.
        showUserDialog(fragment.requireContext(), fragment.parentFragmentManager, user)
    }
}
