/*
 * Dashboard action that, when invoked, navigates to a new SurveysListFragment through the
 * dashboard fragment's parent fragment manager.
 */
package dashboard

import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.surveys.SurveysListFragment

class OpenSurveysAction(private val fragment: DashboardFragment) : () -> Unit {
    override fun invoke() =
            FragmentNavigator.navigate(
                    SurveysListFragment(),
                    fragment.parentFragmentManager
            )
}
