/*
 * Passes a click to its owner's sign-in handler together with the meeting date and model fixed at
 * construction. The clicked view is ignored.
 */
package app.meetingsignups

import android.view.View
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDateClickListener(
        private val owner: MeetingDateItemView,
        private val meetingDate: MeetingDate,
        private val model: MeetingDatesModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onSignInItemClickHandler(meetingDate, model)
    }
}
