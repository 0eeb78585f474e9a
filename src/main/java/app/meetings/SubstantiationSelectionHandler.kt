/*
 * Stores the substantiation at the picked position in the fragment's view model.
 */
package app.meetings

import pl.edu.velvaro.mobilny.seldarel.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

class SubstantiationSelectionHandler(private val fragment: AddParticipantFragment, private val substantiations: List<Substantiation>) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // getOrNull turns an out-of-range position, such as -1, into null instead of throwing.
        fragment.viewModel.substantiation = substantiations.getOrNull(position)
    }
}
