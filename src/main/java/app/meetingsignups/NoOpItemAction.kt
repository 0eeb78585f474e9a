/*
 * An item action that does nothing and returns Unit.
 */
package app.meetingsignups

import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent

object NoOpItemAction : (GenericListItemContent) -> Unit {
    override fun invoke(item: GenericListItemContent) = Unit
}
