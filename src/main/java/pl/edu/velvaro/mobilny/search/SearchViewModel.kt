/*
 * Holds the search query and filter and publishes paged search results as LiveData for the
 * fragment. Each load cancels the previous collector, builds a new Pager over a SearchPagingSource
 * for the current text and filter, and copies every emitted PagingData into pagingData. The filter
 * delegate calls loadPagedResults whenever the filter changes, and init loads once at
 * construction.
 */
package pl.edu.velvaro.mobilny.search

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.ui.SearchHeaderModel
import search.SearchFilterType
import search.SearchResultItem
import search.SearchPagingSource

import pl.edu.velvaro.mobilny.base.UsosViewModel

class SearchViewModel(arguments: Bundle) : UsosViewModel<SearchHeaderModel>(arguments) {

    override val isRefreshable = false

    override suspend fun loadData() = SearchHeaderModel(0)

    var filterText: String by FilterTextProperty(arguments.getString("FILTER_TEXT") ?: "", this)

    var currentFilter: SearchFilterType by CurrentFilterProperty(this)

    /**
     * Declared before pagingData, but the lazy reads it only on first access, after construction
     * has finished.
     */
    val pagingDataLazy: kotlin.Lazy<MutableLiveData<PagingData<SearchResultItem<*>>>> =
            lazy {pagingData}

    val pagingData = MutableLiveData<PagingData<SearchResultItem<*>>>()

    /** The collector of the newest pager; an older one's results must not replace its own. */
    private var pagingJob: Job? = null

    init {
        loadPagedResults()
    }
    fun loadPagedResults() {
        pagingJob?.cancel()
        pagingJob = viewModelScope.launch {
            // Pages hold 20 items, and cachedIn ties the cached pages to this job, so cancelling
            // the job releases them.
            val result = Pager(config= PagingConfig(20)) {
                    SearchPagingSource(filterText,
                    currentFilter)}.flow.cachedIn(this)
            result.collect{
                pagingData.value = it
            }
        }
    }
}
