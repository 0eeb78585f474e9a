package search

import app.ui.SearchHeaderModel

/**
 * SearchResult dla nagłówków.
 */
data class HeaderSearchResult(
    val referencedFilterType: SearchFilterType,
    override val model: SearchHeaderModel = SearchHeaderModel(0)
) : SearchResultItem<SearchHeaderModel>
