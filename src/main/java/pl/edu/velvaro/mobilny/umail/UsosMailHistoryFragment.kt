package pl.edu.velvaro.mobilny.umail

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import umail.DeleteMessageAction

/** The mail history: the messages the user has sent, each with a delete button. */
class UsosMailHistoryFragment :
    UsosListFragment<UsosMailHistoryViewModel, UsosMailHistoryViewModel.HistoryModel>(UsosMailHistoryViewModel::class) {
    override val titleRes = R.string.fragment_umail_title
    override val navigationItemId = 0
    override val emptyMessageRes = R.string.fragment_umail_history_empty
    /** Loaded anew on every start, so messages sent meanwhile show up. */
    override val isKeepViewVisible = true

    /** Deletes the message after the user confirms, then loads the history again. */
    val onMessageRemove: (UserMessage) -> Unit = { message ->
        lifecycleScope.launch { DeleteMessageAction(this@UsosMailHistoryFragment, message.id)() }
    }

    override fun buildItems(model: UsosMailHistoryViewModel.HistoryModel): List<Any> = model.messages.map { UmailItem(it) }

    override fun createAdapter(elements: List<Any>): RecyclerView.Adapter<*> = UmailAdapter(elements.filterIsInstance<UmailItem>(), this)
}
