package pl.edu.velvaro.mobilny.search

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * The query of the search; a changed query restarts paging, like [CurrentFilterProperty].
 */
class FilterTextProperty(initial: String, private val model: SearchViewModel) :
        ObservableProperty<String>(initial) {

    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        if (oldValue != newValue) {
            model.loadPagedResults()
        }
    }
}

/** Switches the search to another filter (a header's "more" button). */
typealias FilterChangeHandler = (search.SearchFilterType) -> Unit
