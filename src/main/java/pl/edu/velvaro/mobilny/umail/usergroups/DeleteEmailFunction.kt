/*
 * Removes one email from the selected emails, then reassigns the same state so observers rebuild
 * and saves it. It does nothing while no state is loaded.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import pl.edu.velvaro.mobilny.base.UsosViewModel

class DeleteEmailFunction(private val receiver: UsosViewModel<*>) : Function1<String, Unit> {
    override fun invoke(email: String): Unit {
        val viewModel = receiver as AddUserGroupViewModel
        val liveData = viewModel.model
        val state = liveData.value
        if (state != null) {
            state.selectedEmails.remove(email)
            liveData.value = state
            viewModel.saveModel(state)
        }
    }
}
