package app.ui

import androidx.lifecycle.Observer

/**
 * An observer that passes each observed value to [callback].
 */
class FragmentObserver<T>(private val callback: (T?) -> Unit) : Observer<T> {
    /**
     * Every emitted value, null included, goes straight to the callback.
     */
    override fun onChanged(value: T) {
        callback(value)
    }
}
