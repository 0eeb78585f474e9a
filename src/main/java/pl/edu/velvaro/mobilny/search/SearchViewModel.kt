package pl.edu.velvaro.mobilny.search

import android.os.Bundle

import androidx.lifecycle.a0_2
import androidx.lifecycle.q0_2

import f1.n_2
import f1.w1_2
import f1.x1_2
import f1.z0_2

import kotlinx.coroutines.launch

import app.ui.SearchHeaderModel
import search.FilterType
import search.SearchResultItem
import search.UserSearchPagingItem

import pl.edu.velvaro.mobilny.base.UsosViewModel

class SearchViewModel(arguments: Bundle) : UsosViewModel<SearchHeaderModel>(arguments) {

    override val isRefreshable = false

    override suspend fun loadData() = SearchHeaderModel(0)

    var filterText: String by FilterTextProperty(arguments.getString("FILTER_TEXT") ?: "", this)

    var currentFilter: FilterType by CurrentFilterProperty(this)

    val pagingDataLazy: kotlin.Lazy<a0_2<x1_2<SearchResultItem<*>>>> =
            lazy {pagingData}

    val pagingData = a0_2<x1_2<SearchResultItem<*>>>()

    /**
     * Runs after pagingData and both delegates are set, so the first load can publish results.
     */
    init {
        loadPagedResults()
    }
    /**
     * Each call starts a new pager. It reads filterText and currentFilter when the paging source
     * is built.
     */
    fun loadPagedResults() {
        q0_2.c(this).launch {
            val result = n_2.a(
                z0_2(config= w1_2()) {
                    UserSearchPagingItem(filterText,
                    currentFilter)}.f, this)
            result.collect{
                pagingData.k(it)
            }
        }
    }
}
