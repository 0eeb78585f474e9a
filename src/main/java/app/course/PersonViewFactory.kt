package app.course

import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.course.CourseFragment
import users.UserModel

/**
 * Creates a [PersonView] for the given [UserModel] with mail and profile click handlers.
 */
internal class PersonViewFactory(val fragment: CourseFragment) : (UserModel) -> PersonView {
    override fun invoke(person: UserModel): PersonView {
        // Each call builds a new view with fresh handlers tied to the same fragment.
        // requireContext throws if the fragment is detached.
        val lecturerView = PersonView(fragment.requireContext())

        lecturerView.apply {
            showUser(person, null, true)
            setOnMailClickListener(MailClickHandler(fragment))
            setOnPersonClickListener(PersonClickHandler(fragment))
        }

        return lecturerView
    }
}
