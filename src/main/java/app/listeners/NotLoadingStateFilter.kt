/*
 * Wraps another collector of paging load states and passes a state on to it only once its refresh
 * has finished.
 */
package app.listeners

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector

class NotLoadingStateFilter (
    private val collector: FlowCollector<CombinedLoadStates>
) : FlowCollector<CombinedLoadStates> {

        /**
         * Forwards only states whose refresh is NotLoading; others are dropped.
         */
        override suspend fun emit(loadStates: CombinedLoadStates) {
            // Both Loading and Error refresh states fail this check, so they never reach the
            // wrapped collector.
            if (loadStates.refresh is LoadState.NotLoading) {
                collector.emit(loadStates)
            }
        }

}
