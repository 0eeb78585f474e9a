/*
 * A Bundle handler that does nothing, for constructors that require one.
 */
package attendance.ui

import android.os.Bundle

val NoOpBundleHandler = object : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // no op
    }
}
