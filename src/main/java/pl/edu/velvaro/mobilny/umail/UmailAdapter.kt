/*
 * Binds a fixed list of sent messages to rows inflated from umail_history_item. The adapter holds
 * the list and the history fragment it was given; each row's delete button gets a listener built
 * from that fragment and the row's item.
 */
package pl.edu.velvaro.mobilny.umail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.edu.up_sanok.mobilny.R
import app.meetings.DeleteOrCopyClickListener
import utils.DisplayText

/** The rows of the mail history: subject, text and a delete button. */
class UmailAdapter(private val items: List<UmailItem>, private val fragment: UsosMailHistoryFragment) :
    RecyclerView.Adapter<UmailAdapter.MessageHolder>() {

    /**
     * Looks up the row's views once per holder, so binding only sets their content.
     */
    class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val subject: TextView = view.findViewById(R.id.title)
        val content: TextView = view.findViewById(R.id.subtitle)
        val deleteButton: View = view.findViewById(R.id.deleteButton)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.umail_history_item, parent, false))

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val item = items[position]
        // A missing subject shows as a dash and missing content as empty text.
        holder.subject.text = DisplayText.orDash(item.message.subject)
        holder.content.text = item.message.content.orEmpty()
        // The listener is built anew on each bind, so a recycled row acts on the item it currently
        // shows.
        holder.deleteButton.setOnClickListener(DeleteOrCopyClickListener(2, fragment, item))
    }
}
