/*
 * RecyclerView adapter that shows a fixed list of groups, one GroupEntryView row per group. Each
 * row is created full-width with wrapped height and wrapped in a GroupViewHolder. On bind, the row
 * receives the group at its position through setItem.
 */
package app.meetings

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.meetingsignups.GroupEntryView

import pl.edu.velvaro.mobilny.entities.groups.Group

class GroupsAdapter(
    context: Context,
    items: List<Group>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val groups = items

    class GroupViewHolder(val groupView: GroupEntryView) : RecyclerView.ViewHolder(groupView)

    /**
     * There is only one view type, so every holder reaching onBindViewHolder was made by
     * onCreateViewHolder, and the cast there holds.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun getItemCount(): Int = groups.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupHolder = holder as GroupViewHolder
        val current = groups[position]
        groupHolder.groupView.setItem(current)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = GroupEntryView(parent.context)
        itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return GroupViewHolder(itemView)
    }
}
