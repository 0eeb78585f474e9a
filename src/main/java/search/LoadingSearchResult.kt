package search

import app.ui.SearchHeaderModel

/**
 * SearchResult dla ładowania elementów.
 */
object LoadingSearchResult : SearchResultItem<SearchHeaderModel>
