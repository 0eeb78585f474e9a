/*
 * On each click, opens a new course registrations fragment. That fragment is imported under an
 * alias because its simple name matches the registrations fragment that supplies the parent
 * manager.
 */
package registrations

import android.view.View
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.registrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsFragment as CourseRegistrationsFragment

class OpenCourseRegistrationsClickListener(val fragment: RegistrationsFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        FragmentNavigator.navigate(CourseRegistrationsFragment(), fragment.parentFragmentManager)
    }
}
