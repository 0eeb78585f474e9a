package search

import f1.k0_2
import f1.r_2
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.search.SearchFragment
import utils.FragmentNavigator

/**
 * Handler Obsługuje błędy ładowania.
 *
 * @param fragment Fragment
 */
class LoadErrorHandler(private val fragment: SearchFragment) : (r_2) -> Unit {
    override fun invoke(loadStates: r_2) {
        // Only a k0_2.a_2 state in c shows the snackbar; every other state of c shows nothing.
        if (loadStates.c is k0_2.a_2) {
            FragmentNavigator.showSnackbar(
                fragment.binding.root,
                R.string.message_response_error,
                -1
            )
        }
    }
}
