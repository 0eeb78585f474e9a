/*
 * Delegated property holding the view model's search filter, starting at SEARCH_ALL, that asks the
 * model to reload paged results only when an assignment changes the value.
 */
package pl.edu.velvaro.mobilny.search

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import search.SearchFilterType

class CurrentFilterProperty(private val model: SearchViewModel) :
        ObservableProperty<SearchFilterType>(SearchFilterType.SEARCH_ALL) {

    override fun afterChange(property: KProperty<*>, oldValue: SearchFilterType,
                             newValue: SearchFilterType) {
        if(oldValue != newValue) {
            model.loadPagedResults()
        }
    }
}
