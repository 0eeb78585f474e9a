/*
 * Hands a tapped meeting date to MeetingSignOffCoroutine, run in the fragment's lifecycle scope,
 * so the work is cancelled when that lifecycle ends.
 */
package app.meetingsignups

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class MeetingDateSignOffClickReference(private val receiver: MeetingDatesFragment) : (MeetingDate) -> Unit {

    override fun invoke(signedDate: MeetingDate) {
        receiver.lifecycleScope.launch { MeetingSignOffCoroutine(signedDate, receiver).run() }
    }
}
