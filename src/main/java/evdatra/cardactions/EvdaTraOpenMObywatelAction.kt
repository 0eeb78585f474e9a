package evdatra.cardactions

import utils.ActivityLauncher
import pl.edu.velvaro.mobilny.evdatra.EvdaTraFragment

/**
 * Same as OpenMObywatelAction, but for EvdaTraFragment instead of MCardFragment.
 */
class EvdaTraOpenMObywatelAction(private val fragment: EvdaTraFragment) : () -> Unit {
    override fun invoke() {
        ActivityLauncher.openMObywatel(fragment.requireContext())
    }
}
