/*
 * Loads search results for the paging library, keyed by SearchKey page numbers. In SEARCH_ALL
 * mode, load queries the four kinds in turn and never offers a further page. Any other filter asks
 * one kind for loadSize results starting at page * loadSize, and paging continues while the API
 * reports nextPage. search maps each API page to result rows of the matching type.
 */
package search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import pl.edu.velvaro.mobilny.usosapi.SearchPage
import pl.edu.velvaro.mobilny.usosapi.searchCourses
import pl.edu.velvaro.mobilny.usosapi.searchUnits
import pl.edu.velvaro.mobilny.usosapi.searchUsers

/**
 * Pages of search results for [query]. SEARCH_ALL gives one page: a header and the first few
 * results of each kind that has any; the other filters page through one kind. A search with no
 * results at all gives the single "no results" row.
 */
class SearchPagingSource(
    private val query: String,
    private val filter: SearchFilterType
) : PagingSource<SearchKey, SearchResultItem<*>>() {

    override suspend fun load(params: LoadParams<SearchKey>): LoadResult<SearchKey, SearchResultItem<*>> {
        // A null key means the first load, page 0.
        val page = params.key?.page ?: 0
        return try {
            val results: List<SearchResultItem<*>>
            var nextPage = false
            // nextPage stays false in this branch, so SEARCH_ALL always ends after one page.
            if (filter == SearchFilterType.SEARCH_ALL) {
                results = listOf(SearchFilterType.Student, SearchFilterType.Employee, SearchFilterType.Course,
                    SearchFilterType.Unit).flatMap { type ->
                    val items = search(type, 0, PREVIEW_SIZE).items
                    // A kind with no matches adds neither a header nor any rows.
                    if (items.isEmpty()) items else listOf(HeaderSearchResult(type)) + items
                }
            } else {
                // For example, page 2 with loadSize 20 asks for 20 results starting at offset 40.
                val found = search(filter, page * params.loadSize, params.loadSize)
                results = found.items
                nextPage = found.nextPage
            }
            // The LoadingSearchResult row is used only on an empty first page; prevKey is null
            // because loading only moves forward.
            LoadResult.Page(
                if (page == 0 && results.isEmpty()) listOf(LoadingSearchResult) else results,
                null,
                if (nextPage) SearchKey(page + 1) else null
            )
        } catch (e: Exception) {
            // A failure in any of the calls becomes an error for the whole page.
            LoadResult.Error(e)
        }
    }

    private suspend fun search(type: SearchFilterType, start: Int, num: Int): SearchPage<SearchResultItem<*>> {
        val page: SearchPage<out SearchResultItem<*>> = when (type) {
            SearchFilterType.Student -> users("students", start, num)
            SearchFilterType.Employee -> users("employees", start, num)
            SearchFilterType.Course -> searchCourses(query, start, num).let { p -> SearchPage(p.items.map(::CoursesSearchResult), p.nextPage) }
            SearchFilterType.Unit -> searchUnits(query, start, num).let { p -> SearchPage(p.items.map(::UnitSearchResult), p.nextPage) }
            else -> users("all", start, num)
        }
        // Rebuilding the page turns the out-projected list into the declared
        // SearchPage<SearchResultItem<*>> type.
        return SearchPage(page.items, page.nextPage)
    }

    /** Employees show as employee cards, everyone else as student cards. */
    private suspend fun users(among: String, start: Int, num: Int) = searchUsers(query, among, start, num).let { p ->
        SearchPage(p.items.map { if (it.isEmployee) EmployeeSearchResult(it) else StudentSearchResult(it) }, p.nextPage)
    }

    /**
     * With no refresh key, a refresh starts over at page 0.
     */
    override fun getRefreshKey(state: PagingState<SearchKey, SearchResultItem<*>>): SearchKey? = null

    private companion object {
        /**
         * The number of results of each kind shown under its header in SEARCH_ALL mode.
         */
        const val PREVIEW_SIZE = 3
    }
}
