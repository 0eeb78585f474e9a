/*
 * Sends a message composed in UsosMailSendMessageFragment. It reads the title, body and SMS
 * checkbox from the binding, joins the recipient and group ids with '|', and passes the API
 * response to the fragment. On an ApiException it shows the server's generic user message if there
 * is one, or else a fixed failure text. The progress bar is hidden however the call ends.
 */
package umail

import android.view.View
import com.google.android.material.snackbar.Snackbar
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.sendMail
import utils.DisplayText
import utils.FragmentNavigator

class SendMessageAction(
    private val fragment: UsosMailSendMessageFragment,
    private val recipientIds: List<String>,
    private val groupIds: List<String>
) {
    suspend operator fun invoke() {
        try {
            val textTitle = fragment.binding.titleLayout.editText?.text.toString()
            val message = fragment.binding.messageLayout.editText?.text.toString()
            val recipients = recipientIds.joinToString("|")
            val groups = groupIds.joinToString("|")
            // When there is no message being replied to, an empty id is sent.
            val replyToId = fragment.replyToMessage?.id ?: ""
            val sendSms = fragment.binding.sendSmsCheckBox.isChecked
            val response =
                sendMail(
                    textTitle,
                    message,
                    recipients,
                    groups,
                    replyToId,
                    sendSms = sendSms
                )
            fragment.handleSendResponse(response)
        } catch (e: ApiException) {
            val error = e.error?.userMessages?.genericMessage
            if (error == null) {
                FragmentNavigator.showSnackbar(fragment.binding.root, R.string.fragment_umail_send_fail, Snackbar.LENGTH_SHORT)
            } else {
                FragmentNavigator.showSnackbar(fragment.binding.root,
                    DisplayText.localize(error), Snackbar.LENGTH_SHORT)
            }
        } finally {
            fragment.binding.progressBar.visibility = View.GONE
        }
    }
}
