package evdatra.cardactions

import utils.ActivityLauncher
import pl.edu.velvaro.mobilny.evdatra.EvdaTraFragment

/**
 * Same as OpenMObywatelStoreAction, but for EvdaTraFragment instead of MCardFragment.
 */
class EvdaTraOpenMObywatelStoreAction(private val fragment: EvdaTraFragment) : () -> Unit {
    override fun invoke() {
        ActivityLauncher.openMObywatelInStore(fragment.requireContext())
    }
}
