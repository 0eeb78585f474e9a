/*
 * Bundle callback that ignores its argument, serving as a default handler.
 */
package app.meetings

import android.os.Bundle

object NoOpBundleHandler : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) { }
}
