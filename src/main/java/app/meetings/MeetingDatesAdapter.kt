/*
 * Generic list adapter that adds a meeting-date row type. View type 2 builds a padded
 * MeetingDateView, and binding fills it from the MeetingDate stored in the item's bundle. Other
 * view types and holders fall through to GenericListAdapter.
 */
package app.meetings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.util.ViewUtils

import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDatesAdapter(
    values: MutableList<Any?>,
    onClick: (Bundle) -> Unit
    ) : GenericListAdapter(values, onClick) {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are bound by the base class, and nothing below runs.
        @Suppress("NAME_SHADOWING") val holder = holder as? MeetingDateViewHolder ?: run {
            super.onBindViewHolder(holder, position)
            return
        }
        val item = items[position] as GenericListItemContent

        @Suppress("UNCHECKED_CAST")
        val date = item.bundle.getSerializable("EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING_DATE") as MeetingDate
        holder.dateView.apply {
            setItemViewData(date)
            // A new listener is made on each bind, so a recycled row reports the date it now
            // shows.
            setOnClickListener(MeetingDateClickListener(this@MeetingDatesAdapter, date, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        2 -> MeetingDateView(parent.context)
            .apply { ViewUtils.applyDefaultItemPadding(this) }
            .run(::MeetingDateViewHolder)
        else -> super.onCreateViewHolder(parent, viewType)
    }

    class MeetingDateViewHolder(val dateView: MeetingDateView) : RecyclerView.ViewHolder(dateView)
}
