package evdatra.cardactions

import androidx.lifecycle.lifecycleScope
import pl.edu.velvaro.mobilny.evdatra.MCardFragment

/**
 * Uruchamia pobieranie kart w zasięgu cyklu życia fragmentu.
 */
class LoadCardsLauncher(private val fragment: MCardFragment) : () -> Unit {
    override fun invoke() {
        // orderMCard is called only from within the block handed to g.
        fragment.lifecycleScope.launchWhenStarted {
            fragment.orderMCard()
        }
    }
}
