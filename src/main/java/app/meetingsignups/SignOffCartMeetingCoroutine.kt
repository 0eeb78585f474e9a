package app.meetingsignups

import utils.genderedString
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import users.UserModel
import com.google.android.material.snackbar.Snackbar
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import pl.edu.velvaro.mobilny.usosapi.meetingSignOff

/**
 * Any failure, including a failed cast of the item's sign-up or a failed API call, is captured as the
 * exception rather than thrown to the caller.
 */
suspend fun signOffCartMeeting(item: GenericListItemContent, fragment: MeetingsCartFragment) {
    val exception = try {
        val participant = item.bundle["MEETINGS_CART_FRAGMENT_MEETING"] as MeetingParticipant
        meetingSignOff(participant.meetingDate.id)
        null
    } catch (e: Throwable) {
        e
    }

    val messageString =
        if (exception == null)
            // Success path; this throws if no user is currently set.
            genderedString(fragment.requireContext(), UserModel.current()!!, MeetingsCartFragment.genderStrings)
        else
            fragment.requireContext().getString(R.string.fragment_employee_meeting_cart_sign_off_error)

    FragmentNavigator.showSnackbar(fragment.binding.root, messageString, Snackbar.LENGTH_SHORT)
    // Refreshes after both success and failure so the list shows the current sign-off state.
    fragment.reload()
}
