package evdatra.cardactions

import utils.ActivityLauncher
import pl.edu.velvaro.mobilny.evdatra.MCardFragment

/**
 * Opens the mObywatel app (the mCard screen's open-app row).
 */
class OpenMObywatelAction(private val fragment: MCardFragment) : () -> Unit {
    override fun invoke() {
        ActivityLauncher.openMObywatel(fragment.requireContext())
    }
}
