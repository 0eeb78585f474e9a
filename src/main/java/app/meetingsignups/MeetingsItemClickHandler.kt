/*
 * Responds to a click on a meeting by opening the meeting dates fragment through the meetings
 * fragment's parent fragment manager, with the meeting id and course copied from the click's
 * bundle.
 */
package app.meetingsignups

import android.os.Bundle
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment
import androidx.core.os.bundleOf

class MeetingsItemClickHandler(
        private val receiver: MeetingsFragment
) : (Bundle) -> Unit {
    override fun invoke(args: Bundle) {
        FragmentNavigator.navigate(
                MeetingDatesFragment().apply {
                    // The keys are renamed on the way; the id is read as a string and the course
                    // as an untyped value, and a missing key yields null.
                    arguments = bundleOf(
                            "MEETING_DATES_FRAGMENT_MEETING_ID" to args.getString("MEETINGS_FRAGMENT_MEETING_ID"),
                            "MEETING_COURSE" to args.get("MEETING_FRAGMENT_COURSE"))
                },
                receiver.parentFragmentManager
        )
    }
}
