/*
 * Copies an order's distribution pass to the clipboard when invoked, passing the binding's root
 * view to copyToClipboard.
 */
package evdatra.cardactions

import databinding.FragmentMcardBinding
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.entities.cards.MCardOrder

class CopyDistributionPassAction(
    private val order: MCardOrder,
    private val target: FragmentMcardBinding
) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.copyToClipboard(order.distributionPass ?: "", target.root)
    }
}
