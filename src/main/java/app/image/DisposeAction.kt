package app.image

import androidx.lifecycle.LifecycleObserver

class DisposeAction(private val target: ViewTarget) {

    fun dispose() {
        val delegate = target.delegate
        if (delegate != null) {
            delegate.job.cancel()
            val requestTarget = delegate.target
            if (requestTarget is LifecycleObserver) {
                delegate.lifecycle.removeObserver(requestTarget)
            }
            delegate.lifecycle.removeObserver(delegate)
        }
        // Cleared even with no delegate, so a second dispose finds nothing to cancel.
        target.delegate = null
    }
}
