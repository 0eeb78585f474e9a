package evdatra.cardactions

import utils.ActivityLauncher
import pl.edu.velvaro.mobilny.evdatra.MCardFragment

/**
 * Opens the mObywatel app's store page, when the app is not installed.
 */
class OpenMObywatelStoreAction(private val fragment: MCardFragment) : () -> Unit {
    override fun invoke() {
        ActivityLauncher.openMObywatelInStore(fragment.requireContext())
    }
}
