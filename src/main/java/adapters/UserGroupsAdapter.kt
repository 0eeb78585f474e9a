/*
 * Shows custom groups in the base list adapter, replacing each GenericListItemContent row with a
 * GroupItemView filled from that row's bundle and wired to the edit and delete callbacks, while
 * headers and other rows keep the base behaviour.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.groups.GroupItemView
import groupdata.SortableItem
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent

/**
 * The custom groups as rows with edit and delete buttons; each row's group is in its bundle under
 * "USER_GROUP".
 */
class UserGroupsAdapter(
    values: List<Any>,
    private val onEditGroup: (String) -> Unit,
    private val onDeleteGroup: (String) -> Unit
) : GenericListAdapter(values, {}) {
    class GroupViewHolder(val view: GroupItemView) : RecyclerView.ViewHolder(view)

    // Type 2 must match the check in onCreateViewHolder so that content rows get a
    // GroupViewHolder.
    override fun getItemViewType(position: Int) =
        if (items[position] is GenericListItemContent) 2 else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 2) GroupViewHolder(GroupItemView(parent.context).apply { applyLayoutParams(this) })
        else super.onCreateViewHolder(parent, viewType)

    @Suppress("DEPRECATION")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is GroupViewHolder) return super.onBindViewHolder(holder, position)
        // A bundle without a SortableItem under that key throws here.
        holder.view.setInfoAboutGroup((items[position] as GenericListItemContent).bundle.getSerializable("USER_GROUP") as SortableItem)
        holder.view.onGroupEditListener = onEditGroup
        holder.view.onGroupRemoveListener = onDeleteGroup
    }
}
