/*
 * Bundle callback whose invoke does nothing with the given bundle.
 */
package umail

import android.os.Bundle

object NoOpBundleCallback : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
    }
}
