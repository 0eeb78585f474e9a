/*
 * Paged adapter for search results. It shows a loading row, employee cards or student cards, and
 * sends taps to onItemSelected. Item identity and changes are decided by SearchResultAdapter's
 * diff callback. Each view type code maps to one of SearchResultAdapter's holders. Binding casts
 * the item by holder type, so the codes in getItemViewType and onCreateViewHolder must stay in
 * step. Any item type it does not know throws at once instead of binding a wrong view.
 */
package app.listeners

import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import views.LoadingItemView

import search.EmployeeSearchResult
import search.LoadingSearchResult
import search.SearchResultAdapter
import search.SearchResultItem
import search.StudentSearchResult

import searchresults.EmployeeCardView
import searchresults.StudentCardView

class SearchResultsAdapter(val emptyText: String, val onItemSelected: (SearchResultItem<*>) -> Unit) :
    PagingDataAdapter<SearchResultItem<*>, RecyclerView.ViewHolder>(SearchResultAdapter.SearchResultDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // getItem can return null for a paging placeholder, and null matches no case, so it
        // reaches the exception.
        return when {
            item is LoadingSearchResult -> 0
            item is EmployeeSearchResult -> 1
            item is StudentSearchResult -> 2
            else -> throw Exception("Invalid item type: $item")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is SearchResultAdapter.LoadingViewHolder -> {
                // The loading row shows the text given to the constructor.
                holder.loadingView.setText(emptyText)
            }
            is SearchResultAdapter.EmployeeViewHolder -> {
                val employee = item as EmployeeSearchResult
                holder.employeeView.apply {
                    bind(employee, null, true)
                    // The click passes back the result object bound at this position.
                    setOnClickListener { onItemSelected(employee) }
                }
            }
            is SearchResultAdapter.StudentViewHolder -> {
                val student = item as StudentSearchResult
                holder.studentView.apply {
                    bind(student, null, true)
                    setOnClickListener { onItemSelected(student) }
                }
            }
            else -> throw Exception("Invalid bind item type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            0 -> SearchResultAdapter.LoadingViewHolder(LoadingItemView(parent.context))
            1 -> SearchResultAdapter.EmployeeViewHolder(EmployeeCardView(parent.context))
            2 -> SearchResultAdapter.StudentViewHolder(StudentCardView(parent.context))
            else -> throw Exception("Invalid create item type")
        }
        // Views built in code have no layout params, so each row is given the full width and its
        // content's height before it is returned.
        val params = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        view.itemView.layoutParams = params
        return view
    }
}
