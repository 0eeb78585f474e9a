/*
 * Maps a picked list position to the view model's status: 0 gives ACCEPTED, 1 gives WAITING, and
 * any other position clears it to null.
 */
package app.meetings

import pl.edu.velvaro.mobilny.seldarel.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.Status

internal class StatusSelectionHandler(
    private val fragment: AddParticipantFragment
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        fragment.viewModel.status = when (position) {
            0 -> Status.ACCEPTED
            1 -> Status.WAITING
            else -> null
        }
    }
}
