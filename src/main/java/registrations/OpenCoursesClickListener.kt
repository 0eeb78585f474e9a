/*
 * On each click, creates a new CoursesFragment from the meetings package and navigates to it
 * through the registrations fragment's parent fragment manager.
 */
package registrations

import android.view.View
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.registrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.registrations.meetings.CoursesFragment

class OpenCoursesClickListener(val fragment: RegistrationsFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        FragmentNavigator.navigate(CoursesFragment(), fragment.parentFragmentManager)
    }
}
