/*
 * A search row for a unit whose details are its model, so it opens as a UnitItem.
 */
package search

import pl.edu.velvaro.mobilny.entities.units.UnitDetails

/**
 * SearchResult dla jednostki.
 */
data class UnitSearchResult(override val model: UnitDetails) : SearchResultItem<UnitDetails>, UnitItem {
    override val details: UnitDetails
        get() = model
}
