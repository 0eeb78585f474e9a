package search

/**
 * One row of the search results; rows without data (loading, no results) keep the default null model.
 */
interface SearchResultItem<T> {
    val model: T?
        get() = null
}

/** A result of the user search in the group form. */
typealias SearchResult = SearchResultItem<*>
