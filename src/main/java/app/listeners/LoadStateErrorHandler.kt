package app.listeners

import com.google.android.material.snackbar.Snackbar
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import search.SearchLoadStateAdapter
import utils.FragmentNavigator

class LoadStateErrorHandler(
    private val usersAdapter: SearchLoadStateAdapter,
    private val fragment: AddUserToGroupDialogFragment
) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadStates: CombinedLoadStates) {
        // Prefers the append state, then the refresh state, falling back to the append state.
        val state = loadStates.append as? LoadState.Loading
            ?: loadStates.refresh as? LoadState.Loading
            ?: loadStates.append
        // The adapter gets the chosen state.
        usersAdapter.loadState = state
        // The snackbar depends only on append, not on the state chosen above.
        if (loadStates.append is LoadState.Error) {
            FragmentNavigator.showSnackbar(
                fragment.binding.root,
                R.string.message_response_error,
                Snackbar.LENGTH_SHORT
            )
        }
    }
}
