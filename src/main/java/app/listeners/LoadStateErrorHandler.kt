package app.listeners

import com.google.android.material.snackbar.Snackbar
import f1.k0_2
import f1.r_2
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import search.UsersLoadStateAdapter
import utils.FragmentNavigator

class LoadStateErrorHandler(
    private val usersAdapter: UsersLoadStateAdapter,
    private val fragment: AddUserToGroupDialogFragment
) : (r_2) -> Unit {
    override fun invoke(loadStates: r_2) {
        // Prefers the append state, then the refresh state, falling back to the append state.
        val state = loadStates.c as? k0_2.b_2
            ?: loadStates.a as? k0_2.b_2
            ?: loadStates.c
        // The adapter gets the chosen state.
        usersAdapter.A(state)
        // The snackbar depends only on c, not on the state chosen above.
        if (loadStates.c is k0_2.a_2) {
            FragmentNavigator.showSnackbar(
                fragment.binding.root,
                R.string.message_response_error,
                Snackbar.LENGTH_SHORT
            )
        }
    }
}
