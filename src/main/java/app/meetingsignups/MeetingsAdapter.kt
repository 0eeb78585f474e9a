/*
 * Extends GenericListAdapter so that rows of view type 2 become MeetingItemView holders.
 * onBindViewHolder reads the Meeting serialized in each row's bundle under
 * "MEETING_FRAGMENT_MEETING_ITEM", fills the view and wires clicks to the onClick callback. All
 * other view types are handled by the base adapter.
 */
package app.meetingsignups

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListDefaults
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.ListItem
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingsAdapter(values: List<Any>, onClick: MeetingsItemClickHandler) : GenericListAdapter(
    values,
    GenericListDefaults.DEFAULT
) {

    val onClick: (Bundle) -> Unit

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MeetingViewHolder) {
            val listItem = items[position] as GenericListItemContent
            // Requires every type-2 row to be a GenericListItemContent whose bundle holds a
            // Meeting under this key; if it does not, the casts throw.
            val meeting: Meeting = listItem.bundle.getSerializable("MEETING_FRAGMENT_MEETING_ITEM") as Meeting
            val itemView = holder.meetingItemView
            itemView.setItemViewData(meeting)
            // The listener is replaced on every bind, so a recycled view always reports the bundle
            // of the row it currently shows.
            itemView.setOnClickListener {
                // onClick receives the row's bundle: the meeting, its id and its course.
                onClick(listItem.bundle)
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    class MeetingViewHolder(item: MeetingItemView) : RecyclerView.ViewHolder(item) {
        val meetingItemView: MeetingItemView = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2) {
            val view = MeetingItemView(parent.context).also {
                ViewUtils.applyDefaultItemPadding(it)
                it.layoutParams = defaultLayoutParams()
            }
            return MeetingViewHolder(view)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    init {
        this.onClick = onClick
    }
}
