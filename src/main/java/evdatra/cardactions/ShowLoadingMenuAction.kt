package evdatra.cardactions

import utils.ActivityLauncher
import pl.edu.velvaro.mobilny.evdatra.EvdaTraFragment

/**
 * Same as ShowLoadingAction, but for EvdaTraFragment instead of MCardFragment.
 */
class ShowLoadingMenuAction(private val fragment: EvdaTraFragment) : () -> Unit {
    override fun invoke() {
        ActivityLauncher.openMObywatel(fragment.requireContext())
    }
}
