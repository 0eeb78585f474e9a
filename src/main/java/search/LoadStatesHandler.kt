package search

import f1.k0_2
import f1.r_2

/**
 * Obsługuje zmianę stanów ładowania.
 *
 * @param adapter Adapter [SearchLoadStateAdapter]
 */
class LoadStatesHandler(private val adapter: SearchLoadStateAdapter) : (r_2) -> Unit {
    override fun invoke(loadStates: r_2) {
        // c wins when both c and a are k0_2.b_2; a's b_2 comes next; otherwise plain c.
        val state = loadStates.c as? k0_2.b_2 ?: loadStates.a as? k0_2.b_2 ?: loadStates.c
        adapter.A(state)
    }
}
