/*
 * Flattens the given rows into items. Before the first row of each run of rows that share a header
 * object, it inserts that header. Each item is then shown with a layout chosen by its type.
 * Headers show only their title. Two-line and one-line rows show their text, and on a tap they
 * pass their bundle through onItemClick to the onClick callback. The companion builds layout
 * params with full width and wrap-content height.
 */
package pl.edu.velvaro.mobilny.base.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import listeners.ClickedItemOwner
import pl.edu.up_sanok.mobilny.R

/**
 * Shows the given rows, each under its group header: view type 1 is a header, 2 a
 * GenericListItemContent, 3 a GenericListItemOnelineContent. A tapped row's bundle goes to
 * onClick.
 */
open class GenericListAdapter(values: List<*>, private val onClick: (Bundle) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ClickedItemOwner {
    val items: List<Any?> = mutableListOf<Any?>().apply {
        var header: Any? = null
        for (value in values) {
            val itemHeader = (value as? ListItem)?.header
            // Headers are compared by identity, not equality, and a header is inserted again when
            // its run is interrupted. For example, rows with headers A, A, B, A give A, r, r, B,
            // r, A, r.
            if (itemHeader != null && itemHeader !== header) add(itemHeader)
            header = itemHeader
            add(value)
        }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView? = view.findViewById(R.id.subtitle)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Anything that is not a GroupHeader or a two-line row, null included, gets type 3 and the
     * one-line layout.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is GroupHeader -> 1
        is GenericListItemContent -> 2
        else -> 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            1 -> R.layout.generic_list_header
            2 -> R.layout.generic_list_item
            else -> R.layout.generic_list_item_oneline
        }
        return RowHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every view type is created as a RowHolder, so this cast holds.
        holder as RowHolder
        when (val item = items[position]) {
            is GroupHeader -> holder.title.text = item.title
            is GenericListItemContent -> {
                holder.title.text = item.title
                // subtitle is nullable because findViewById returns null when the inflated layout
                // has no subtitle view.
                holder.subtitle?.text = item.subtitle
                // The listener is set again on every bind, so a recycled view opens the bundle of
                // the row it now shows.
                holder.itemView.setOnClickListener { onItemClick(item.bundle) }
            }
            is GenericListItemOnelineContent -> {
                holder.title.text = item.text
                holder.itemView.setOnClickListener { onItemClick(item.bundle) }
            }
        }
    }

    override fun onItemClick(arguments: Bundle) = onClick(arguments)

    companion object {
        /** Full width, own height: the layout of every row. */
        fun defaultLayoutParams() = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        fun applyLayoutParams(view: View) {
            view.layoutParams = defaultLayoutParams()
        }
    }
}
