/*
 * Dashboard action that, when invoked, navigates to a new GradesFragment through the dashboard
 * fragment's parent fragment manager.
 */
package dashboard

import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment

class OpenGradesAction(private val fragment: DashboardFragment) : () -> Unit {
    override fun invoke() =
        FragmentNavigator.navigate(
            GradesFragment(),
            fragment.parentFragmentManager
        )
}
