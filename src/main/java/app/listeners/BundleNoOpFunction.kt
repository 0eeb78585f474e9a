/*
 * A function object that takes a Bundle and does nothing with it.
 */
package app.listeners

import android.os.Bundle

object BundleNoOpFunction : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {

    }
}
