package search

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.google.android.material.snackbar.Snackbar
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.search.SearchFragment
import utils.FragmentNavigator

/**
 * Handler Obsługuje błędy ładowania.
 *
 * @param fragment Fragment
 */
class LoadErrorHandler(private val fragment: SearchFragment) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadStates: CombinedLoadStates) {
        // Only an error state in append shows the snackbar; every other state of append shows nothing.
        if (loadStates.append is LoadState.Error) {
            FragmentNavigator.showSnackbar(
                fragment.binding.root,
                R.string.message_response_error,
                Snackbar.LENGTH_SHORT
            )
        }
    }
}
