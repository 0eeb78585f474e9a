package search

import android.widget.TextView
import pl.edu.velvaro.mobilny.search.SearchFragment

/**
 * Obsługuje kliknięcie filtrów.
 *
 * @param fragment [SearchFragment]
 * @param filterOption Para zawierająca info o filtrze
 */
class FilterClickHandler(
    private val fragment: SearchFragment,
    private val filterOption: Pair<SearchFilterType, Int>
) : (Int, TextView) -> Unit {
    /**
     * The clicked index and view are ignored; any click selects the filter type given at
     * construction.
     */
    override fun invoke(index: Int, view: TextView) {
        fragment.setFilterType(filterOption.first)
    }
}
