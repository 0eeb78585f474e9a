package expandable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import attendance.ui.DispatchClickListener
import brimelio.ActionClickListener
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent

/**
 * A list of sections ([SectionItem] headers, each followed by its [GenericListItemContent] rows), all
 * collapsed at first; a header's tap shows or hides its rows, a row's tap hands its bundle to [onItemClick].
 */
class ExpandableListAdapter(val items: List<Any>, val onItemClick: (Any?) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** What is shown: the headers and the rows of expanded sections. */
    val visibleItems: MutableList<Any> = items.filterIsInstance<SectionItem>().toMutableList()

    /** For each visible position, the index of its item in [items]. */
    val visibleIndices: MutableList<Int> = items.indices.filter { items[it] is SectionItem }.toMutableList()

    /** The indices in [items] of the expanded headers. */
    val expandedSections: MutableSet<Int> = mutableSetOf()

    inner class ExpandableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val outer get() = this@ExpandableListAdapter
        val arrowView: View? = view.findViewById<ImageView>(R.id.arrow)
    }

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = visibleItems.size

    override fun getItemViewType(position: Int) = if (visibleItems[position] is SectionItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) ExpandableViewHolder(inflater.inflate(R.layout.expandable_section_item, parent, false))
        else RowViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = visibleItems[position]
        if (holder is ExpandableViewHolder && item is SectionItem) {
            holder.itemView.findViewById<TextView>(R.id.title).text = item.title
            holder.arrowView?.rotation = if (visibleIndices[position] in expandedSections) 180F else 0F
            holder.itemView.setOnClickListener(ActionClickListener(holder, 2))
        } else if (item is GenericListItemContent) {
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = item.title
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = item.subtitle
            holder.itemView.setOnClickListener(DispatchClickListener(1, this, RowItem(item.bundle)))
        }
    }
}
