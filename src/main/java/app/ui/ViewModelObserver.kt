package app.ui

import androidx.lifecycle.Observer

/**
 * An observer that passes each observed value to [callback].
 */
class ViewModelObserver<T>(private val callback: (T?) -> Unit) : Observer<T> {
    /**
     * Forwards every change, null included, directly to the callback.
     */
    override fun onChanged(value: T) {
        callback(value)
    }
}
