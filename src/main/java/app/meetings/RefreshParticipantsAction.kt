/*
 * Function object that reloads the participants fragment each time it is invoked.
 */
package app.meetings

import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment

internal class RefreshParticipantsAction(private val fragment: MeetingParticipantsFragment) : () -> Unit {
    override operator fun invoke() {
        fragment.reload()
    }
}
