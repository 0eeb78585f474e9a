package app.meetings2

import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import androidx.lifecycle.w_2
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

class SignOffClickReference(
	private val receiver: MeetingsCartFragment
) : (GenericListItemContent) -> Unit {
	override fun invoke(content: GenericListItemContent) {
		// Each click launches a separate sign-off for that item.
		w_2.a(receiver).h {
			meetingSignOffCoroutine(content, receiver)
		}
	}
}
