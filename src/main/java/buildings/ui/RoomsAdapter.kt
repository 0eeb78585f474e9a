/*
 * Shows a list of rooms as one-line rows with their number and reports a row click through
 * onItemClick, with a bundle holding room_id. Rows are inflated without a view binding helper:
 * each required child is looked up before the binding is built, and each bind attaches a
 * RoomItemClickListener for its position, which reads the room back from items.
 */
package buildings.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.bindings.ListOnelineItemArrowBinding
import androidx.recyclerview.widget.RecyclerView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.geo.Room
import androidx.viewbinding.ViewBindings
import android.view.View

class RoomsAdapter(
    val context: Context,
    val items: List<Room>,
    val onItemClick: (Bundle) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds only for holders created by onCreateViewHolder. Each bind attaches a new listener that
        // keeps this position.
        with((holder as RoomViewHolder).binding) {
            content.text = items[position].number
            root.setOnClickListener(RoomItemClickListener(this@RoomsAdapter, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Inflating with a null parent drops the layout attributes of the row root, so the
        // MATCH_PARENT and WRAP_CONTENT params are set on the root below.
        val view = LayoutInflater.from(context).inflate(R.layout.list_oneline_item_arrow, null, false)
        // missingId tracks the view checked last, so the exception names the first required view
        // that is absent: content first, then layoutGroup.
        var missingId = R.id.content
        val content = ViewBindings.findChildViewById<View>(view, R.id.content) as TextView?
        if (content != null) {
            missingId = R.id.layoutGroup
            val layoutGroup = ViewBindings.findChildViewById<View>(view, R.id.layoutGroup) as LinearLayout?
            if (layoutGroup != null) {
                val binding = ListOnelineItemArrowBinding.bind(view)
                binding.root.layoutParams = layoutParams
                return RoomViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class RoomViewHolder(val binding: ListOnelineItemArrowBinding) :
        RecyclerView.ViewHolder(binding.root)
}
