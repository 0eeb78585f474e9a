package app.listeners

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class GroupSelectObserverCoroutine (
    private val fragment: AddUserToGroupDialogFragment
) {

    /**
     * Only changes in refresh pass distinctUntilChangedBy; changes in other fields are ignored.
     */
    object LoadStateSelector : (CombinedLoadStates) -> LoadState {

        override fun invoke(loadStates: CombinedLoadStates): LoadState {
            return loadStates.refresh
        }

    }

    // Scrolls the users list back to its first position.
    class LoadStateSink (
        private val fragment: AddUserToGroupDialogFragment
    ) : FlowCollector<CombinedLoadStates> {

        override suspend fun emit(loadStates: CombinedLoadStates) {
            fragment.binding.recycler.scrollToPosition(0)
        }

    }

    /**
     * Scrolls to the top once each time refresh changes to NotLoading.
     */
    suspend fun observe() {
            fragment.groupSelectAdapter
                .loadStateFlow
                .distinctUntilChangedBy(LoadStateSelector)
                .collect(NotLoadingStateFilter(LoadStateSink(fragment)))
        }
}
