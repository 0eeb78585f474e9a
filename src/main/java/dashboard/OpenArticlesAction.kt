/*
 * Dashboard action that, when invoked, navigates to a new ArticlesListFragment through the
 * dashboard fragment's parent fragment manager.
 */
package dashboard

import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.articles.ArticlesListFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment

class OpenArticlesAction(private val fragment: DashboardFragment) : () -> Unit {
    override fun invoke() =
            FragmentNavigator.navigate(
                    ArticlesListFragment(),
                    fragment.parentFragmentManager
            )
}
