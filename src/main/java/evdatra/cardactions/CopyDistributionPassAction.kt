package evdatra.cardactions

import app.bindings.CardActionContext
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.entities.cards.MCardOrder

/**
 * Copies the distribution pass; a null pass copies an empty string.
 */
class CopyDistributionPassAction(
    private val order: MCardOrder,
    private val target: CardActionContext
) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.copyToClipboard(order.distributionPass ?: "", target.root)
    }
}
