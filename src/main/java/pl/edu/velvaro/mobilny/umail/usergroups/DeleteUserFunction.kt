/*
 * Removes a user by id from the selected users, reassigns the state so observers rebuild and saves
 * it. It does nothing while no state is loaded.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import pl.edu.velvaro.mobilny.base.UsosViewModel

class DeleteUserFunction(private val receiver: UsosViewModel<*>) : Function1<String, Unit> {
    override operator fun invoke(userId: String): Unit {
        val viewModel = receiver as AddUserGroupViewModel
        val liveData = viewModel.model
        liveData.value?.let { state ->
            state.selectedUsers.remove(userId)
            liveData.value = state
            viewModel.saveModel(state)
        }
    }
}
