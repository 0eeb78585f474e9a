package search

import androidx.lifecycle.Observer

/**
 * Obserwuje zmiany w obserwowanym elemencie.
 *
 * @param callback Wyrażenie lambda, które zostanie uruchomone przy zmianie obserwowanego elementu.
 */
class FunctionObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {
    /**
     * Every emitted value, null included, goes to the callback as it is.
     */
    override fun onChanged(changedElement: Any?) = callback(changedElement)
}
