/*
 * Asks for confirmation, lets the user choose a calendar and writes one event per meeting of the
 * group held by the fragment's view model, then reports the outcome in a snackbar. The
 * showFeedback flag does two things: it skips the confirmation, and it changes how a missing
 * calendar permission is handled. With feedback on, the fragment requests the permissions; with it
 * off, only a snackbar is shown.
 */
package participants

import android.Manifest
import com.google.android.material.snackbar.Snackbar
import utils.CalendarPermissionException
import utils.CalendarUtils
import utils.DateUtils
import utils.DisplayText
import utils.NoCalendarsException
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import users.UserModel

// Adds every meeting of the shown group to a calendar picked by the user.
suspend fun GroupFragment.addMeetingsToCalendar(
    showFeedback: Boolean = true,
) {
    val res = requireContext().resources

    // The meeting count is passed twice, once to choose the plural form and once as the format
    // argument. With 3 meetings, the form for 3 is chosen and filled with 3. A missing group or
    // meeting list counts as 0.
    val dialogMessage = res.getQuantityString(
        GroupFragment.areYouSurePlurals.forUser(UserModel.current()!!),
        viewModel.group.value?.meetings?.size ?: 0,
        viewModel.group.value?.meetings?.size ?: 0,
    )
    // The confirmation dialog is skipped when no feedback is wanted
    if (!showFeedback || FragmentNavigator.askConfirmation(this.parentFragmentManager, dialogMessage))
    {
        try {
            // A null calendar id ends the function with no event written and no snackbar.
            val calendarId = CalendarUtils.selectCalendar(requireActivity(), this.parentFragmentManager) ?: return
            viewModel.group.value?.let { groupContent ->
                groupContent.meetings?.forEach { meeting ->
                    val groupName = "${DisplayText.localize(
                        viewModel.group.value?.courseName
                    )} - ${DisplayText.localize(
                        viewModel.group.value?.classType
                    )}"

                    // Every event gets the same title, made from the course name and class type.
                    // The location joins the building name and room number with " - ".
                    CalendarUtils.addEvent(
                        calendarId,
                        groupName,
                        "${DisplayText.localize(meeting.room?.buildingName)} - ${meeting.room?.roomNumber}",
                        DateUtils.parseTimestamp(
                            0,
                            meeting.startTime
                        ),
                        DateUtils.parseTimestamp(
                            0,
                            meeting.endTime
                        ),
                        requireActivity()
                    )
                }
            }
            // Shown after the loop whatever the number of meetings, including none.
            FragmentNavigator.showSnackbar(
                binding.root,
                getString(R.string.fragment_group_meetings_added),
                Snackbar.LENGTH_SHORT
            )
        } catch (error: CalendarPermissionException) {
            if (!showFeedback) {
                FragmentNavigator.showSnackbar(
                    binding.root,
                    R.string.fragment_group_meetings_no_permission,
                    Snackbar.LENGTH_SHORT
                )
            } else {
                // Asked by the fragment, so that its onRequestPermissionsResult gets the answer.
                @Suppress("DEPRECATION")
                requestPermissions(
                    arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                    0
                )
            }
        } catch (error: NoCalendarsException) {
            FragmentNavigator.showSnackbar(
                binding.root,
                R.string.fragment_group_meetings_no_calendars,
                Snackbar.LENGTH_SHORT
            )
        } catch (error: Exception) {
            // The two specific exceptions are caught before this general one. An error from any
            // addEvent call lands here, and events written before it stay in the calendar.
            FragmentNavigator.showSnackbar(
                binding.root,
                R.string.fragment_group_meetings_add_error,
                Snackbar.LENGTH_SHORT
            )
        }
    }
}
