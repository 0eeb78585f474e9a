/*
 * Another Bundle callback whose invoke ignores the bundle and returns.
 */
package attendance.ui

import android.os.Bundle

object EmptyBundleFunction: (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        return
    }
}
