/*
 * Submits a sign-up for one meeting date with the reason and note from the dialog, then shows the
 * outcome in a snackbar and reloads the dates fragment. A failure whose API error name is known
 * gets a message naming that reason; any other failure gets a generic error; success gets a
 * message that genderedString picks for the current user.
 */
package app.meetingsignups

import app.bindings.MeetingSigningDialogBinding
import kotlinx.coroutines.CancellationException
import users.UserModel
import utils.genderedString
import com.google.android.material.snackbar.Snackbar
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.meetingSignUp

suspend fun signUpMeetingDate(meetingDate: MeetingDate,
                              signUpForm: MeetingSigningDialogBinding,
                              fragment: MeetingDatesFragment) {
    // runCatching also traps coroutine cancellation, which is why it is checked for separately
    // below.
    val result = runCatching {
        meetingSignUp(
                meetingDate.id,
                (signUpForm.meetingReason.selectedItem as Substantiation).id,
                signUpForm.noteInput.text.toString()
        )
    }
    // A sign-up cancelled with its screen ends here: there is nothing left to tell or reload.
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }

    // A null exception means success, so the elvis branch builds the success message instead.
    val message = result.exceptionOrNull()?.let {
        val apiException = it as? ApiException
        val errorName = apiException?.message
        // Only an ApiException's message is matched; any other exception gives a null name and
        // falls to else.
        val reason = when (errorName) {
            "seats_limit_exceeded" -> R.string.fragment_meetings_error_seats_limit_exceeded
            "user_already_subscribed" -> R.string.fragment_meetings_error_user_already_subscribed
            "meeting_date_ended" -> R.string.fragment_meetings_error_meeting_date_ended
            "meeting_date_not_begun" -> R.string.fragment_meetings_error_meeting_date_not_begun
            "meeting_not_active" -> R.string.fragment_meetings_error_meeting_not_active
            "non_usos_person_email_subscribed" -> R.string.fragment_meetings_error_non_usos_person_email_subscribed
            "no_user_permissions" -> R.string.fragment_meetings_error_no_user_permissions
            else -> null
        }
        // For example, "seats_limit_exceeded" puts its reason text into the with-reason template,
        // while an unknown name gets the generic error.
        when (reason) {
            null -> fragment.requireContext().getString(R.string.fragment_meeting_date_sign_up_error_message)
            else -> fragment.requireContext().getString(R.string.fragment_meeting_sign_up_error_message_with_reason, fragment.requireContext().getString(reason))
                    ?: fragment.requireContext().getString(R.string.fragment_meeting_date_sign_up_error_message)
        }
    } ?: run {
        // The !! throws if no user is current.
        genderedString(fragment.requireContext(), UserModel.current()!!, MeetingDatesFragment.signUpSuccessMessages)
    }

    FragmentNavigator.showSnackbar(fragment.binding.root, message, Snackbar.LENGTH_SHORT)

    // Reload runs after both success and failure.
    fragment.reload()
}
