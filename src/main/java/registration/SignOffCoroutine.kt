/*
 * Calls the unregister API with the course id and term id of the given details, and on success
 * sets the cart view model's state to null and asks it to refresh. Any exception, including a
 * missing id, selects the failure message instead. After either outcome the snackbar is shown and
 * the fragment reloads its courses.
 */
package registration

import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.registrations.courses.CartViewModel
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import pl.edu.velvaro.mobilny.usosapi.registrationCoursesUnregister
import app.ui.getViewModel
import utils.FragmentNavigator

/** Unregisters the student from the course, tells how it went and reloads the list and the cart. */
class SignOffCoroutine(
    private val fragment: CoursesFragment,
    private val courseRegistrationDetails: CourseRegistrationDetails
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val message = try {
            // The !! throws when the course or term id is null, and that failure lands in the
            // catch below like a failed call.
            registrationCoursesUnregister(courseRegistrationDetails.course?.id!!, courseRegistrationDetails.termId!!)
            fragment.getViewModel(CartViewModel::class).run {
                state.value = null
                refresh()
            }
            R.string.register_for_courses_unregister_successful
        } catch (e: Exception) {
            R.string.register_for_courses_unregister_unsuccessful
        }
        // Runs after either outcome and before the course list reloads.
        FragmentNavigator.showSnackbar(fragment.coursesBinding.root, message, Snackbar.LENGTH_LONG)
        fragment.reload()
    }
}
