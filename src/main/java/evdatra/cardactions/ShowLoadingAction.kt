package evdatra.cardactions

import utils.ActivityLauncher
import pl.edu.velvaro.mobilny.evdatra.MCardFragment

/**
 * Shows the loading indicator for whatever the fragment's Y() returns.
 */
class ShowLoadingAction(private val fragment: MCardFragment) : () -> Unit {
    override fun invoke() {
        ActivityLauncher.showLoading(fragment.Y())
    }
}
