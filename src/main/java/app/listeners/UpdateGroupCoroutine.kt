/*
 * Sends the edited custom group to the API and reports the outcome in the group form fragment. The
 * form state's selections are mapped onto the update call's arguments. On success, the groups list
 * view model reloads, a success snackbar appears and the fragment is told the group was updated.
 * An API error shows the server's localized message, or a default failure text when there is none.
 * Any other error is rethrown.
 */
package app.listeners

import app.ui.getViewModel
import com.google.android.material.snackbar.Snackbar
import groupstate.UserGroupFormState
import kotlinx.coroutines.CoroutineScope
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.updateCustomGroup
import utils.FragmentNavigator
import utils.DisplayText
import users.UserModel

class UpdateGroupCoroutine (
    private val scope: CoroutineScope,
    private val state: UserGroupFormState,
    private val groupKey: String,
    private val groupName: String,
    private val fragment: AddUserGroupFragment
) {
    suspend operator fun invoke() {
        val successResult = runCatching {
            val tagIds = state.selectedUsers.keys.toList()
            val groupRoles = state.selectedCourseGroups.toList() + state.selectedExamGroups
            // The current user's id is always appended, so this list is never empty, even when no
            // custom groups are selected.
            val users = state.selectedCustomGroups.toList() + UserModel.Factory.create().id
            val groupTags = state.selectedEmails.toList()
            updateCustomGroup(
                groupKey,
                groupName,
                users,
                groupRoles,
                tagIds,
                groupTags
            )
        }
        successResult.onSuccess {
            val groupsUserListViewModel = fragment.getViewModel(GroupsUserListViewModel::class)
            groupsUserListViewModel.load()
            FragmentNavigator.showSnackbar(
                fragment.binding.root,
                fragment.requireContext().getString(R.string.fragment_group_update_success),
                Snackbar.LENGTH_LONG
            )
            fragment.onGroupUpdated()
        }
        successResult.onFailure {
            // Only ApiException is shown to the user. Other failures propagate to the caller,
            // including cancellation that runCatching caught.
            if (it is ApiException) {
                FragmentNavigator.showSnackbar(
                    fragment.binding.root,
                    it.error?.userMessages?.genericMessage?.let { msg -> DisplayText.localize(msg) }
                        ?: fragment.requireContext().getString(R.string.fragment_group_update_failure),
                    Snackbar.LENGTH_SHORT
                )
            } else {
                throw it
            }
        }
    }

}
