package app.ui

import androidx.lifecycle.Observer

/**
 * An observer that passes each observed value to [callback].
 */
class FragmentCallbackObserver<T>(private val callback: (T?) -> Unit) : Observer<T> {
    /**
     * Passes each value unchanged; the callback must tolerate null.
     */
    override fun onChanged(value: T) {
        callback(value)
    }
}
