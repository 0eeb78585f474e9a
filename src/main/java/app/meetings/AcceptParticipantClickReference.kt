/*
 * Handles an accept click on a meeting participant by reading the participant id from the click
 * bundle. A missing or blank id shows a long snackbar error and stops. Any other id starts the
 * acceptance in a coroutine owned by the fragment.
 */
package app.meetings

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import com.google.android.material.snackbar.Snackbar

class AcceptParticipantClickReference(private val fragment: MeetingParticipantsFragment) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        val participantId = bundle.getString("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT_ID")
        if (participantId.isNullOrBlank()) {
            FragmentNavigator.showSnackbar(
                fragment.binding.root,
                R.string.fragment_employee_meeting_participant_acceptation_error_message,
                Snackbar.LENGTH_LONG
            )
            return
        }

        // Because the coroutine runs in the fragment's lifecycleScope, it is cancelled if the
        // fragment is destroyed before acceptance finishes.
        fragment.lifecycleScope.launch {
            AcceptParticipantCoroutine(
                participantId,
                fragment
            ).accept()
        }
    }

}
