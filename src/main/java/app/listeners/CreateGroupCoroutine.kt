/*
 * Sends the form's selections to createCustomGroup under the given name, with course and exam
 * groups merged into one list. On success it reloads the groups list view model, shows a long
 * success snackbar and navigates to a fresh AddUserGroupFragment for the new group. An
 * ApiException shows a short snackbar instead; any other failure is rethrown.
 */
package app.listeners

import androidx.core.os.bundleOf
import com.google.android.material.snackbar.Snackbar
import groupstate.UserGroupFormState
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.createCustomGroup
import app.ui.getViewModel
import utils.DisplayText
import utils.FragmentNavigator

suspend fun createGroupCoroutine(
    formState: UserGroupFormState,
    groupName: String,
    fragment: AddUserGroupFragment
) {
    // runCatching catches every Throwable, including coroutine cancellation; anything that is not
    // an ApiException reaches the else branch and is rethrown.
    runCatching {
        createCustomGroup(
            groupName,
            formState.selectedCourseGroups.toList() + formState.selectedExamGroups,
            formState.selectedCustomGroups.toList(),
            formState.selectedUsers.keys.toList(),
            formState.selectedEmails.toList()
        )
    }.onSuccess { response ->
        fragment.getViewModel(GroupsUserListViewModel::class).load()

        FragmentNavigator.showSnackbar(
            fragment.binding.root,
            fragment.requireContext().getString(R.string.fragment_group_create_success),
            Snackbar.LENGTH_LONG
        )

        FragmentNavigator.navigate(AddUserGroupFragment().apply {
            // The new instance receives the created group's id from the response under the key
            // USER_GROUP_ID.
            arguments = bundleOf("USER_GROUP_ID" to response.customGroupId)
        }, fragment.parentFragmentManager, false)
    }.onFailure {
        when (it) {
            is ApiException -> {
                // Prefers the server's localized generic message; when localizeOrNull yields null,
                // the generic failure string is shown.
                FragmentNavigator.showSnackbar(
                    fragment.binding.root, DisplayText.localizeOrNull(it.error?.userMessages?.genericMessage)
                        ?: fragment.requireContext().getString(R.string.fragment_group_create_failure),
                    Snackbar.LENGTH_SHORT
                )
            }
            else -> {
                throw it
            }
        }
    }
}
