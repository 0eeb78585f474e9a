/*
 * Signs the user off a meeting date, then shows a snackbar with either a gendered success text or
 * an error text, and resets the fragment's refresh state.
 */
package app.meetingsignups

import com.google.android.material.snackbar.Snackbar
import utils.FragmentNavigator
import utils.genderedString
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.usosapi.meetingSignOff
import users.UserModel

class MeetingSignOffCoroutine(
		val date: MeetingDate,
		val fragment: MeetingDatesFragment
) {

	suspend fun run() {
		// Any failure from the sign-off call is kept as a value rather than thrown, so the
		// snackbar and the reset still run.
		val error = runCatching {
			meetingSignOff(date.id)
		}.exceptionOrNull()

		val ctx = fragment.requireContext()
		val message = if (error == null) {
			val user = UserModel.current()!!
			val list = MeetingDatesFragment.signOffSuccessMessages
			genderedString(ctx, user, list)
		} else {
			ctx.getString(R.string.fragment_meeting_date_sign_off_error_message)
		}

		FragmentNavigator.showSnackbar(fragment.binding.root, message, Snackbar.LENGTH_SHORT)
		fragment.resetRefreshState()
	}


}
