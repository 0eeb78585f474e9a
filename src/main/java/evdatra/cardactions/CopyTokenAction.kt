/*
 * Copies an order's token to the clipboard when invoked, passing the binding's root view to
 * copyToClipboard.
 */
package evdatra.cardactions

import databinding.FragmentMcardBinding
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.entities.cards.MCardOrder

/**
 * Kopiuje token zamówienia do schowka.
 */
class CopyTokenAction(
    private val order: MCardOrder,
    private val target: FragmentMcardBinding
) : () -> Unit {
    override fun invoke() {
        // A null token is copied as an empty string instead of skipping the copy.
        FragmentNavigator.copyToClipboard(order.token ?: "", target.root)
    }
}
