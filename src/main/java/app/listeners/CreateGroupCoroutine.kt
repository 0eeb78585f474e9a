package app.listeners

import bundles.bundleOf
import com.google.android.material.snackbar.Snackbar
import forms.UserGroupFormState
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.createCustomGroup
import app.ui.getViewModel
import util.localizedOrNull
import util.navigateTo
import util.showSnackbar

/**
 * Sends the selection to the server. On success it reloads the group list, confirms, and reopens
 * the form for the new group's id. On an API error it shows a message.
 */
suspend fun createGroupCoroutine(
    formState: UserGroupFormState,
    groupName: String,
    fragment: AddUserGroupFragment
) {
    runCatching {
        createCustomGroup(
            groupName,
            formState.selectedPrimaryGroups.toList() + formState.selectedExamGroups,
            formState.selectedCustomGroups.toList(),
            formState.selectedUserModels.keys.toList(),
            formState.selectedEmails.toList()
        )
    }.onSuccess { response ->
        fragment.getViewModel(GroupsUserListViewModel::class).load()

        showSnackbar(
            fragment.binding.root,
            fragment.Y().getString(R.string.fragment_group_create_success),
            Snackbar.LENGTH_LONG
        )

        AddUserGroupFragment().apply {
            arguments = bundleOf("USER_GROUP_ID" to response.customGroupId)
        }.navigateTo(fragment.a1(), false, false)
    }.onFailure {
        // Only ApiException is reported to the user, preferring the server's localized message.
        // Every other failure is rethrown, including coroutine cancellation caught by runCatching.
        when (it) {
            is ApiException -> {
                showSnackbar(
                    fragment.binding.root, it.error?.userMessages?.genericMessage?.localizedOrNull()
                        ?: fragment.Y().getString(R.string.fragment_group_create_failure),
                    Snackbar.LENGTH_SHORT
                )
            }
            else -> {
                throw it
            }
        }
    }
}
