/*
 * Shows a flat list of timetable entries in a RecyclerView with two kinds of row.
 * TimetableHeaderItem entries become inflated header rows showing the day name, and every other
 * entry becomes a MeetingDateView row. getItemViewType picks the kind, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder fills it according to the item's class.
 */
package meetings.timetable

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter

/**
 * A meetings timetable: day headings and meeting rows.
 */
class TimetableAdapter(private val items: List<Any?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class HeaderHolder(val title: TextView) : RecyclerView.ViewHolder(title)
    class MeetingHolder(val view: MeetingDateView) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    /**
     * Type 1 is a header, and anything else, null included, is type 2, so the casts in
     * onBindViewHolder match the holder created for that type.
     */
    override fun getItemViewType(position: Int) = if (items[position] is TimetableHeaderItem) 1 else 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.generic_list_header, parent, false)
            HeaderHolder(view.findViewById(R.id.title))
        } else {
            MeetingHolder(MeetingDateView(parent.context).apply { layoutParams = GenericListAdapter.defaultLayoutParams() })
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null entry, or one of another class, matches no branch, so its row keeps whatever it
        // showed before.
        when (val item = items[position]) {
            is TimetableHeaderItem -> (holder as HeaderHolder).title.text = item.dayName
            is TimetableMeetingItem -> (holder as MeetingHolder).view.setItem(item.meetingDate)
        }
    }
}
