package app.listeners

import f1.k0_2
import f1.r_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class GroupSelectObserverCoroutine (
    private val fragment: AddUserToGroupDialogFragment
) {

    /**
     * Only changes in a pass distinctUntilChangedBy; changes in other fields are ignored.
     */
    object LoadStateSelector : (r_2) -> k0_2 {

        override fun invoke(loadStates: r_2): k0_2 {
            return loadStates.a
        }

    }

    // Scrolls the users list back to its first position.
    class LoadStateSink (
        private val fragment: AddUserToGroupDialogFragment
    ) : FlowCollector<r_2> {

        override suspend fun emit(loadStates: r_2) {
            fragment.binding.usersList.f0(0)
        }

    }

    /**
     * Scrolls to the top once each time a changes to k0_2.c_2.
     */
    suspend fun observe() {
            fragment.groupSelectAdapter
                .f
                .distinctUntilChangedBy(LoadStateSelector)
                .collect(ErrorStateFilter(LoadStateSink(fragment)))
        }
}
