/*
 * Dashboard action that, when invoked, navigates to a new ProtocolsListFragment through the
 * dashboard fragment's parent fragment manager, via FragmentNavigator.
 */
package dashboard

import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.protocols.ProtocolsListFragment

class OpenProtocolsAction(private val fragment: DashboardFragment) : () -> Unit {
    override fun invoke() =
            FragmentNavigator.navigate(
                    ProtocolsListFragment(),
                    fragment.parentFragmentManager
            )
}
