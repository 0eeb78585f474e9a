package evdatra.cardactions

import utils.ActivityLauncher
import pl.edu.velvaro.mobilny.evdatra.EvdaTraFragment

/**
 * Same as HideLoadingAction, but for EvdaTraFragment instead of MCardFragment.
 */
class HideLoadingMenuAction(private val fragment: EvdaTraFragment) : () -> Unit {
    override fun invoke() {
        ActivityLauncher.openMObywatelInStore(fragment.requireContext())
    }
}
