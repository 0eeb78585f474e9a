/*
 * Deletes one message, but only after the user confirms in a dialog; the call suspends until the
 * user answers, and declining returns without any change. An exception from removeUserMessages is
 * caught by runCatching and selects the error snackbar instead of the success one. The fragment
 * reloads after either outcome.
 */
package umail

import com.google.android.material.snackbar.Snackbar
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.UsosMailHistoryFragment
import pl.edu.velvaro.mobilny.usosapi.removeUserMessages
import utils.FragmentNavigator

class DeleteMessageAction(
    private val fragment: UsosMailHistoryFragment,
    private val messageId: String
) {
    suspend operator fun invoke() {
        val confirm = FragmentNavigator.askConfirmation(fragment.parentFragmentManager,
            fragment.requireContext().getString(
                R.string.fragment_umail_message_delete_confirmation
            )
        )
        if (!confirm) {
            return
        }
        val result = runCatching { removeUserMessages(listOf(messageId)) }
        FragmentNavigator.showSnackbar(fragment.requireView(),
            if (result.isSuccess) {
                R.string.fragment_umail_message_delete_success
            } else {
                R.string.fragment_umail_message_delete_error
            },
            Snackbar.LENGTH_SHORT
        )
        fragment.reload()
    }
}
