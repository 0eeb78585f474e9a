/*
 * Bundle callback that ignores every bundle; one shared instance.
 */
package attendance.ui

import android.os.Bundle

object NoOpBundleCallback : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {}
}
