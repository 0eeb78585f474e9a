/*
 * A singleton Bundle callback that returns at once, doing nothing.
 */
package app.meetings

import android.os.Bundle

internal object IgnoreRejectClickLambda : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {}
}
