/*
 * Adds two row kinds to the generic list adapter: per-person summary rows with counts per
 * attendance mode, and statistics rows. getItemViewType tags each item by its class,
 * onCreateViewHolder builds the matching view and holder for that tag, and onBindViewHolder fills
 * the row by holder type. Every other item type is left to the base adapter at all three steps.
 */
package attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.ListItem
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AttendanceSummaryAdapter(values: List<Any>) :
    GenericListAdapter(values, { _ -> }) {

    val onListItemClick: (Bundle) -> Unit = { }
    // View types 2 and 5 mark summary and stats rows, and onCreateViewHolder must map the same numbers back to the
    // matching views and holders. Any other item falls back to the base adapter.
    override fun getItemViewType(position: Int) = when (items[position]) {
        is SummaryItem -> 2
        is StatsItem -> 5
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            2 -> {
                val summaryView = AttendanceSummaryView(parent.context)
                GenericListAdapter.applyLayoutParams(summaryView)
                RichListPersonInfoViewHolder(summaryView)
            }
            5 -> {
                val statsView = AttendanceStatisticsView(parent.context)
                GenericListAdapter.applyLayoutParams(statsView)
                StatsPersonInfoViewHolder(statsView)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }

    // Inside with(items), get(position) reads from the adapter's item list.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(items) {
        when (holder) {
            is RichListPersonInfoViewHolder -> {
                // The cast holds because this holder is only created for view type 2, which only
                // SummaryItem returns.
                val item = get(position) as SummaryItem
                val values = item.attendanceSummary
                holder.summaryView.binding.name.text = item.user.displayName()
                for ((mode, views) in holder.summaryView.countViews) {
                    for (view in views) {
                        // A mode missing from the summary shows 0, and both views of a mode get
                        // the same text. For example, a summary of {INTRAMURAL: 3} shows "3" in
                        // both intramural views and "0" everywhere else.
                        view.text = (values[mode] ?: 0).toString()
                    }
                }
            }
            is StatsPersonInfoViewHolder -> {
                val item = get(position) as StatsItem
                holder.statsView.setData(item.statSource)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    // Each holder keeps a typed reference to its view, so binding can reach the view's fields
    // without a cast.
    class StatsPersonInfoViewHolder(val statsView: AttendanceStatisticsView) : RecyclerView.ViewHolder(statsView)
    class RichListPersonInfoViewHolder(val summaryView: AttendanceSummaryView) : RecyclerView.ViewHolder(summaryView)
}
