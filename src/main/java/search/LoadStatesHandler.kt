package search

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/**
 * Obsługuje zmianę stanów ładowania.
 *
 * @param adapter Adapter [SearchLoadStateAdapter]
 */
class LoadStatesHandler(private val adapter: SearchLoadStateAdapter) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadStates: CombinedLoadStates) {
        // append wins when both append and refresh are Loading; refresh's Loading comes next; otherwise plain append.
        val state = loadStates.append as? LoadState.Loading ?: loadStates.refresh as? LoadState.Loading ?: loadStates.append
        adapter.loadState = state
    }
}
