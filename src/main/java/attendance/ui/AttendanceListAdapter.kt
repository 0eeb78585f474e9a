/*
 * A RecyclerView adapter built on GenericListAdapter that mixes four row kinds: attendance lists,
 * course headers, an add-from-timetable entry and a summary button. getItemViewType maps each item
 * class to a number, onCreateViewHolder maps that number to a view and holder, and
 * onBindViewHolder fills the view and attaches listeners. The numbers 2, 5, 6 and 7 must match in
 * both methods, and any other item or type falls through to the base class. The callbacks are
 * public properties so listener classes such as DispatchClickListener can reach them through the
 * adapter.
 */
package attendance.ui

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.ListItem
import app.ui.listeners.MultiClickListener
import app.ui.listeners.ActionClickListener
import pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView
import pl.edu.velvaro.mobilny.attendance.AttendanceListHeaderView
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

/**
 * The base class gets NoOpBundleCallback, so its bundle callback does nothing.
 */
class AttendanceListAdapter(
    values: List<ListItem>,
    onAddClick: AddItemClickHandler,
    onAddFromTimetableClick: AddFromTimetableClickHandler,
    onGotoSummaryClick: SummaryClickHandler,
    onListClick: ItemClickHandler,
    onLongClick: LongClickHandler,
    onRemoveClick: DeleteClickHandler
) : GenericListAdapter(values, NoOpBundleCallback) {
    /**
     * Each handler is kept as a plain function type so code outside the adapter can call it.
     */
    val onAddClick: () -> Unit = onAddClick
    val onAddFromTimetableClick: () -> Unit = onAddFromTimetableClick
    val onGotoSummaryClick: () -> Unit = onGotoSummaryClick
    val onListClick: (AttendanceList) -> Unit = onListClick
    val onLongClick: (AttendanceList) -> Unit = onLongClick
    val onRemoveClick: (AttendanceList) -> Unit = onRemoveClick

    class AttendanceItemViewHolder(val view: AttendanceListAttendanceItemView) : RecyclerView.ViewHolder(view)
    class HeaderViewHolder(val view: AttendanceListHeaderView) : RecyclerView.ViewHolder(view)
    class AddViewHolder(val view: AddMeetingsView) : RecyclerView.ViewHolder(view)
    class SummaryViewHolder(val view: AttendanceSummaryButton) : RecyclerView.ViewHolder(view)

    /**
     * For example, a ListsHeaderItem yields 5, which onCreateViewHolder turns into a
     * HeaderViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is ListsAddFromTimetableItem -> 6
            is ListsHeaderItem -> 5
            is ListsItem -> 2
            is ListSummaryItem -> 7
            else -> super.getItemViewType(position)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AttendanceItemViewHolder -> {
                // The cast holds because type 2 is only returned for ListsItem positions.
                val list = (items[position] as ListsItem).list

                holder.view.run {
                    setData(list)
                    setRemoveButtonVisible(true)
                    // Listeners are created anew on every bind, so a recycled holder never keeps a
                    // listener that captured the previous row's list.
                    binding.imageViewRemove.setOnClickListener(
                        CallbackClickListener({ onRemoveClick(list) }, 0)
                    )
                    // Case 0 of DispatchClickListener calls this adapter's onListClick with the
                    // bound list.
                    setOnClickListener(DispatchClickListener(0, this@AttendanceListAdapter, list))
                    // Returning true consumes the long press, so no ordinary click follows it.
                    setOnLongClickListener {
                        onLongClick(list)
                        true
                    }
                }
            }
            is HeaderViewHolder -> {
                // Destructuring follows the component order of ListsHeaderItem; a null courseUnit
                // throws on the next line.
                val (courseUnit, groupId, classType) = items[position] as ListsHeaderItem
                holder.view.bind(courseUnit!!, groupId.groupNumber, classType)
                holder.view.setOnClickListener(
                    ActionClickListener(this, 1)
                )
            }
            is AddViewHolder -> {
                holder.view.setOnClickListener(
                    MultiClickListener(this, 1)
                )
            }
            is SummaryViewHolder -> {
                holder.view.setOnClickListener(
                    ActionClickListener(this, 1)
                )
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Every created view gets the base adapter's layout params before being wrapped in its holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            2 -> AttendanceItemViewHolder(
                AttendanceListAttendanceItemView(parent.context).apply { GenericListAdapter.applyLayoutParams(this) }
            )
            5 -> HeaderViewHolder(
                AttendanceListHeaderView(parent.context).apply { GenericListAdapter.applyLayoutParams(this) }
            )
            6 -> AddViewHolder(
                AddMeetingsView(parent.context).apply { GenericListAdapter.applyLayoutParams(this) }
            )
            7 -> SummaryViewHolder(
                AttendanceSummaryButton(parent.context).apply { GenericListAdapter.applyLayoutParams(this) }
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
}
