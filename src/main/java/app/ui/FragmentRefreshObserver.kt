package app.ui

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pl.edu.velvaro.mobilny.base.UsosFragment

/**
 * Used either as a [SwipeRefreshLayout] refresh listener, with a [UsosFragment] as [target],
 * or as an observer, with a callback taking the observed value as [target].
 */
class FragmentRefreshObserver<T>(val target: Any) : SwipeRefreshLayout.OnRefreshListener,
    Observer<T> {
    /**
     * Valid only when target is a UsosFragment; otherwise the cast throws.
     */
    override fun onRefresh() {
        (target as UsosFragment<*, *>).reload()
    }

    /**
     * The cast is unchecked; a wrong parameter type fails only when invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        (target as (T?) -> Unit)(value)
    }
}
