/*
 * Passes each value it observes to the callback unchanged.
 */
package app.ui

import androidx.lifecycle.Observer

class DialogObserver<T>(private val callback: (T?) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
