/*
 * Adds the user behind a picked student or employee search result to the dialog's form state, then
 * clears the query and closes the dialog. Other result kinds do nothing.
 */
package app.listeners

import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import search.EmployeeSearchResult
import search.SearchResult
import search.StudentSearchResult

class UserSelectedHandler(
    private val receiver: AddUserToGroupDialogFragment
) : (SearchResult) -> Unit {
    override fun invoke(result: SearchResult) {
        val user = when (result) {
            is StudentSearchResult -> {
                result.model
            }
            is EmployeeSearchResult -> result.model
            else -> null
        }

        if (user != null) {
            receiver.viewModel.apply {
                // When the form state is null, nothing is added, yet the query is still cleared
                // and the dialog dismissed.
                model.value?.let { state ->
                    user.id.let { id -> state.selectedUsers[id] = user }
                    model.value = state
                    onFormStateChanged(state)
                }
            }
            receiver.viewModel.searchQuery = ""
            receiver.dismiss()
        }
    }
}
