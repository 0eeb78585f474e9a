package evdatra.cardactions

import androidx.lifecycle.w_2
import pl.edu.velvaro.mobilny.evdatra.MCardFragment

/**
 * Uruchamia pobieranie kart w zasięgu cyklu życia fragmentu.
 */
class LoadCardsLauncher(private val fragment: MCardFragment) : () -> Unit {
    override fun invoke() {
        // orderMCard is called only from within the block handed to g.
        w_2.a(fragment).g {
            fragment.orderMCard()
        }
    }
}
