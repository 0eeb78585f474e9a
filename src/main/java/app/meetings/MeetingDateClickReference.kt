/*
 * Opens the participants screen for a clicked meeting date. The meeting date and meeting are read
 * from the click bundle under the dates-fragment keys and copied, unchanged and possibly null,
 * into a new participants fragment's arguments under its own keys. That fragment is then navigated
 * to through the dates fragment's parent fragment manager.
 */
package app.meetings

import android.os.Bundle
import androidx.core.os.bundleOf
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment

class MeetingDateClickReference(private val fragment: MeetingDatesFragment) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        var participantsFragment = MeetingParticipantsFragment()
        participantsFragment.arguments = bundleOf(
            "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE" to bundle.get("EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING_DATE"),
            "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING" to bundle.get("EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING")
        )

        FragmentNavigator.navigate(
            fragment = participantsFragment,
            fragmentManager = fragment.parentFragmentManager
        )
    }

}
