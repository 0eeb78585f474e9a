/*
 * A Bundle callback that ignores its argument and does nothing.
 */
package attendance.ui

import android.os.Bundle

object BundleNoOpFunction: (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        return
    }
}
