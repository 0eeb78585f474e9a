package attendance.ui

import android.os.Bundle

// Default item handler that ignores the clicked item's content.
object IgnoreBundleLambda : (Bundle) -> Unit {
    /**
     * Empty body, so items routed to this handler trigger nothing.
     */
    override fun invoke(bundle: Bundle) {
    }
}
