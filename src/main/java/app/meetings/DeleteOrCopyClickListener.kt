/*
 * Handles clicks for three unrelated screens, with the action chosen by id. Id 0 asks to delete a
 * participant's private note, id 1 copies a payment account number, and any other id removes a
 * mail message. The id must match the runtime types of target and argument, or the casts throw
 * ClassCastException.
 */
package app.meetings

import android.view.View
import app.payments.PaymentsAccountItem
import app.payments.ui.PaymentsAccountItemView
import pl.edu.velvaro.mobilny.umail.UmailItem
import pl.edu.velvaro.mobilny.umail.UsosMailHistoryFragment
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.NoteType

class DeleteOrCopyClickListener(
    private val id: Int,
    private val target: Any,
    private val argument: Any
) : View.OnClickListener {

    override fun onClick(it: View) {
        when (id) {
            0 -> {
                val fragment = target as MeetingParticipantFragment
                val model = argument as MeetingParticipantModel
                val noteId = model.privateNote?.id
                // The !! requires the model to carry a private note with an id, and it throws
                // otherwise.
                fragment.showDeleteNoteDialog(noteId!!, NoteType.PRIVATE)
            }
            1 -> {
                val item = target as PaymentsAccountItem
                val itemView = argument as PaymentsAccountItemView
                // A null account number is copied as an empty string rather than skipped.
                val accountNumber = item.account.accountNumber ?: ""
                FragmentNavigator.copyToClipboard(accountNumber, itemView.parent as View)
            }
            else -> {
                // Covers every id other than 0 and 1, including negative ones.
                val fragment = target as UsosMailHistoryFragment
                val item = argument as UmailItem
                fragment.onMessageRemove.invoke(item.message)
            }
        }
    }
}
