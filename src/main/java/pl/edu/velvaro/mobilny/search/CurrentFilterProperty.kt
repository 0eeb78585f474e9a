package pl.edu.velvaro.mobilny.search

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import search.FilterType

/**
 * Starts at SEARCH_ALL. Paging restarts only on a real change, so reselecting the same filter does
 * nothing.
 */
class CurrentFilterProperty(private val model: SearchViewModel) :
        ObservableProperty<FilterType>(FilterType.SEARCH_ALL) {

    override fun afterChange(property: KProperty<*>, oldValue: FilterType,
                             newValue: FilterType) {
        if(oldValue != newValue) {
            model.loadPagedResults()
        }
    }
}
