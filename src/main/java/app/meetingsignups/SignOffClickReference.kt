/*
 * Turns a click on a cart item into a coroutine in the fragment's lifecycle scope that runs
 * signOffCartMeeting for that item, and the coroutine is cancelled once that lifecycle is
 * destroyed.
 */
package app.meetingsignups

import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

class SignOffClickReference(
	private val receiver: MeetingsCartFragment
) : (GenericListItemContent) -> Unit {
	override fun invoke(content: GenericListItemContent) {
		// Each click launches a separate sign-off for that item.
		receiver.lifecycleScope.launch {
			signOffCartMeeting(content, receiver)
		}
	}
}
