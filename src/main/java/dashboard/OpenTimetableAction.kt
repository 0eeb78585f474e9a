/*
 * Dashboard action that, when invoked, navigates to a new TimetableFragment through the dashboard
 * fragment's parent fragment manager.
 */
package dashboard

import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.timetable.TimetableFragment

class OpenTimetableAction(private val fragment: DashboardFragment) : () -> Unit {
    override fun invoke() =
            FragmentNavigator.navigate(
                    TimetableFragment(),
                    fragment.parentFragmentManager
            )
}
