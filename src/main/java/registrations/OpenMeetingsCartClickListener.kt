/*
 * On each click, creates a new MeetingsCartFragment and navigates to it using the registrations
 * fragment's parent fragment manager.
 */
package registrations

import android.view.View
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.registrations.RegistrationsFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

class OpenMeetingsCartClickListener(val fragment: RegistrationsFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        FragmentNavigator.navigate(MeetingsCartFragment(), fragment.parentFragmentManager)
    }
}
