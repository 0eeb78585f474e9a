package evdatra.cardactions

import utils.ActivityLauncher
import pl.edu.velvaro.mobilny.evdatra.MCardFragment

/**
 * Counterpart of ShowLoadingAction, using the same Y() result to hide it.
 */
class HideLoadingAction(private val fragment: MCardFragment) : () -> Unit {
    override fun invoke() {
        ActivityLauncher.hideLoading(fragment.Y())
    }
}
