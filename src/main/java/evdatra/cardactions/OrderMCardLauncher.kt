package evdatra.cardactions

import androidx.lifecycle.lifecycleScope
import pl.edu.velvaro.mobilny.evdatra.MCardFragment

/**
 * Uruchamia zamówienie mLegitymacji w zasięgu cyklu życia fragmentu.
 */
class OrderMCardLauncher(private val fragment: MCardFragment) : () -> Unit {
    override fun invoke() {
        // orderMCard is called only from within the block handed to launchWhenStarted.
        fragment.lifecycleScope.launchWhenStarted {
            fragment.orderMCard()
        }
    }
}
