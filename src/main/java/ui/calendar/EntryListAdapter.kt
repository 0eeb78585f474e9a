/*
 * Binds a fixed list of calendar entries to rows inflated from fragment_calendar_entry. Each bind
 * sets the entry's name in the user's language, its dates and a background colour taken from
 * EntryTypeResources. It also attaches two click listeners: the row opens the event details or the
 * entry, and the calendar button adds the entry to the device calendar.
 */
package ui.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.calendar.CalendarFragment
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import utils.DisplayText

/**
 * A day's calendar entries: name, days and a colour per type; a tap opens the entry's event (or the
 * entry itself, without one), the calendar button adds it to the device calendar.
 */
class EntryListAdapter(
    private val entries: List<CalendarEntry>,
    val context: Context,
    val fragment: CalendarFragment
) : RecyclerView.Adapter<EntryListAdapter.EntryViewHolder>() {
    /**
     * Looks the row's views up once per inflated row, so each later bind of a recycled holder
     * reuses them.
     */
    class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.textViewEntryName)
        val datesView: TextView = view.findViewById(R.id.textViewEntryDates)
        val calendarButton: View = view.findViewById(R.id.imageButtonCalendar)
    }

    /**
     * The row count is the size of the list passed in; the adapter never changes that list.
     */
    override fun getItemCount() = entries.size

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EntryViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_calendar_entry, parent, false))

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        val entry = entries[position]
        holder.nameView.text = DisplayText.localize(entry.name)
        // Null dates are dropped and equal ones are merged. A start A with end B shows "A - B", A
        // with A shows "A", and no dates at all show "".
        holder.datesView.text = listOfNotNull(entry.startDate, entry.endDate).distinct().joinToString(" - ")
        holder.itemView.setBackgroundColor(EntryTypeResources.getColor(context, entry.entryType))
        // Listeners are set on every bind because holders are recycled across entries. A non-null
        // customEventData title selects the event-details listener.
        holder.itemView.setOnClickListener(
            if (entry.customEventData.title != null) EventDetailsClickListener(0, this, entry)
            else CalendarEntryMeetingClickListener(0, this, entry)
        )
        holder.calendarButton.setOnClickListener(CalendarEntryClickListener(0, entry, context))
    }
}
