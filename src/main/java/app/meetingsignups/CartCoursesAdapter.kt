/*
 * Lists a meeting's courses inside a cart card, with one CartCourseItemView per
 * CartMeetingCourseItem. Item clicks go to NoOpItemClick, so the rows do nothing when tapped.
 */
package app.meetingsignups

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.NoOpItemClick

class CartCoursesAdapter(items: ArrayList<CartMeetingCourseItem>) : GenericListAdapter(items, NoOpItemClick) {
    class ViewHolder(val item: CartCourseItemView) : RecyclerView.ViewHolder(item)

    /**
     * Every position reports view type 2, so onCreateViewHolder always builds a course row.
     */
    override fun getItemViewType(position: Int) = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        val ui = CartCourseItemView(context).apply {
            layoutParams = defaultLayoutParams()
        }

        return ViewHolder(ui)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        // An item of any other type fails here with a ClassCastException.
        val courseItem = items[position] as CartMeetingCourseItem
        holder.item.setItemDataView(courseItem.content)
    }
}
