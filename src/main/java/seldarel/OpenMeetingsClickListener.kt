/*
 * On each click, opens a new MeetingsFragment through FragmentNavigator, using the parent fragment
 * manager of the seldarel registrations fragment.
 */
package seldarel

import android.view.View
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.seldarel.RegistrationsFragment
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingsFragment

class OpenMeetingsClickListener(val fragment: RegistrationsFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        FragmentNavigator.navigate(MeetingsFragment(), fragment.parentFragmentManager)
    }
}
