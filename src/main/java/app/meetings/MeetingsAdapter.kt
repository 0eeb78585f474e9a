/*
 * Extends the generic list adapter with a dedicated meeting row. View type 2 creates a holder
 * around a padded MeetingItemView. Binding that holder pulls a Meeting out of the item's bundle,
 * fills the view and wires a click listener. Every other view type and holder falls through to
 * GenericListAdapter's behaviour.
 */
package app.meetings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import android.os.Bundle
import androidx.core.os.bundleOf
import ui.calendar.CalendarEntryMeetingClickListener
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent

class MeetingsAdapter(
    values: List<Any>,
    val openDetails: (Bundle) -> Unit
) : GenericListAdapter(values, openDetails) {

    class MeetingViewHolder(val meetingItemView: MeetingItemView) :
        RecyclerView.ViewHolder(meetingItemView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MeetingViewHolder) {
            // Assumes the item here is a GenericListItemContent whose bundle holds a Meeting under
            // this key; a wrong type throws ClassCastException, and a missing entry fails the
            // non-null cast with NullPointerException.
            val item = items[position] as GenericListItemContent
            val meeting = item.bundle.getSerializable(
                "EMPLOYEE_MEETINGS_FRAGMENT_MEETING"
            ) as Meeting

            holder.meetingItemView.run {
                setItemViewData(meeting)
                // A fresh listener is set on every bind, so a recycled row never keeps the click
                // target of the meeting it showed before.
                setOnClickListener(CalendarEntryMeetingClickListener(1, this@MeetingsAdapter, meeting))
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // meeting item
        2 -> MeetingViewHolder(
            MeetingItemView(parent.context).apply { ViewUtils.applyDefaultItemPadding(this) }
        )
        else -> super.onCreateViewHolder(parent, viewType)
    }
}
