package app.listeners

import f1.k0_2
import f1.r_2
import kotlinx.coroutines.flow.FlowCollector

class ErrorStateFilter (
    private val collector: FlowCollector<r_2>
) : FlowCollector<r_2> {

        /**
         * Forwards only states whose a is k0_2.c_2; others are dropped.
         */
        override suspend fun emit(loadStates: r_2) {
            if (loadStates.a is k0_2.c_2) {
                collector.emit(loadStates)
            }
        }

}
