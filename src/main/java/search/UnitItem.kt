package search

import pl.edu.velvaro.mobilny.entities.units.UnitDetails

/** A row that opens its unit (app.handlers.UnitClickListener). */
interface UnitItem {
    val details: UnitDetails
}
