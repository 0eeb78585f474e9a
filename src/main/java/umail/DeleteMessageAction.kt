package umail

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.UsosMailHistoryFragment
import pl.edu.velvaro.mobilny.usosapi.removeUserMessages
import utils.showConfirmationDialog
import utils.showSnackbarRes

/**
 * Deletes one message after the user confirms.
 */
class DeleteMessageAction(
    private val fragment: UsosMailHistoryFragment,
    private val messageId: String
) {
    suspend operator fun invoke() {
        val confirm = fragment.a1().showConfirmationDialog(
            fragment.Y().getString(
                R.string.fragment_umail_message_delete_confirmation
            )
        )
        // Declining returns before any request is sent.
        if (!confirm) {
            return
        }
        val result = runCatching { removeUserMessages(listOf(messageId)) }
        fragment.z1().showSnackbarRes(
            if (result.isSuccess) {
                R.string.fragment_umail_message_delete_success
            } else {
                R.string.fragment_umail_message_delete_error
            },
            -1
        )
        // Runs after both success and failure.
        fragment.p1()
    }
}
