/*
 * Feeds paged user search results into the view model. A pager with 20-item pages reads from a
 * search source built from the view model's current query and the all-users filter. Each emitted
 * set of pages is stored in the view model's searchResults. The pager flow is cached in the given
 * scope.
 */
package app.listeners

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupViewModel
import search.SearchFilterType
import search.SearchResult
import search.SearchPagingSource

class GroupUsersPagingCollector (
    private val scope: CoroutineScope,
    val viewModel: AddUserGroupViewModel
) {

    class SearchPagingSourceFactory (
        private val viewModel: AddUserGroupViewModel
    ) : () -> SearchPagingSource {

        override operator fun invoke(): SearchPagingSource {
            // The pager calls this factory for each new generation, so every source picks up
            // whatever searchQuery holds at that moment.
            return SearchPagingSource(viewModel.searchQuery, SearchFilterType.ALL_USERS)
        }

    }

    class PagingDataSink (
        private val viewModel: AddUserGroupViewModel
    ) : FlowCollector<PagingData<SearchResult>> {

        override suspend fun emit(pagingData: PagingData<SearchResult>) {
            viewModel.searchResults.value = pagingData
        }

    }

    // Builds the pager flow, caches it in the scope and forwards every page to the view model.
    suspend fun collect() {
        Pager(
            config = PagingConfig(20),
            pagingSourceFactory = SearchPagingSourceFactory(viewModel)
        ).flow.cachedIn(
            scope
        )
            .collect(PagingDataSink(viewModel))
    }
}
