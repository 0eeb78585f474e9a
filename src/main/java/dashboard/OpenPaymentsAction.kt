/*
 * Dashboard action that, when invoked, navigates to a new PaymentsFragment through the dashboard
 * fragment's parent fragment manager.
 */
package dashboard

import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.payments.PaymentsFragment

class OpenPaymentsAction(private val fragment: DashboardFragment) : () -> Unit {
    override fun invoke() =
            FragmentNavigator.navigate(
                    PaymentsFragment(),
                    fragment.parentFragmentManager
            )
}
