/*
 * Deletes a custom group only after the user confirms, then reloads the list and reports success
 * or failure in a snackbar; declining ends it without any removal call.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CancellationException
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.removeUserGroup

suspend fun deleteUserGroup(fragment: GroupsUserListFragment, id: String) {
    val confirmed = FragmentNavigator.askConfirmation(
        fragment.parentFragmentManager,
        fragment.requireContext().getString(R.string.fragment_groups_delete_confirmation)
    )

    if (!confirmed) return

    val exception = runCatching { removeUserGroup(id) }.exceptionOrNull()
    // A removal cancelled with its screen ends here: there is nothing left to tell or reload.
    if (exception is CancellationException) throw exception

    val messageRes = if (exception == null) {
        R.string.fragment_groups_delete_success
    } else {
        R.string.fragment_groups_delete_error
    }
    // The reload runs after either outcome, so the list is refreshed even when the removal failed.
    fragment.reload()
    FragmentNavigator.showSnackbar(fragment.binding.root, messageRes, Snackbar.LENGTH_SHORT)
}
