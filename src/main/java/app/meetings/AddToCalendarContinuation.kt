/*
 * Adds each date of a meeting to a device calendar after the user confirms, then reports the
 * result in a snackbar. The suspend extension asks for confirmation, lets the user pick a
 * calendar, inserts one event per date, and maps each exception type to its own message. A
 * permission failure requests WRITE_CALENDAR and, if it is granted, relaunches the whole flow. The
 * wrapper function packages that flow as a coroutine block.
 */
package app.meetings

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import android.Manifest
import utils.CalendarPermissionException
import utils.CalendarUtils
import utils.DateUtils
import utils.NoCalendarsException
import utils.FragmentNavigator
import utils.DisplayText
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingDatesFragment
import com.google.android.material.snackbar.Snackbar

suspend fun MeetingDatesFragment.addToCalendar(meetingDates: MeetingDatesModel) {
	// The date count is passed twice: once to choose the plural form and once as the format
	// argument, so 3 dates select the plural form and print "3".
	val message = resources.getQuantityString(
			R.plurals.fragment_meetings_calendar_are_you_sure,
			meetingDates.dates.size,
			meetingDates.dates.size
	)

	if(!FragmentNavigator.askConfirmation(parentFragmentManager, message))
		return

	try {
		// A null calendar id ends the flow with no snackbar and no events added.
		val calendarId = CalendarUtils.selectCalendar(requireActivity(), parentFragmentManager) ?: return

		for(date in meetingDates.dates) {
			CalendarUtils.addEvent(
					calendarId,
					DisplayText.localize(meetingDates.meeting.name),
					"${DisplayText.localize(date.room?.building?.name)} - ${date.room?.number}",
					DateUtils.parseTimestamp(0, date.startTime),
					DateUtils.parseTimestamp(0, date.endTime),
					requireActivity()
			)
		}

		FragmentNavigator.showSnackbar(binding.root, getString(R.string.fragment_meetings_calendar_added), Snackbar.LENGTH_SHORT)
	} catch(e: CalendarPermissionException) {
		if(MeetingDatesPermissionCoroutine(this@addToCalendar)(Manifest.permission.WRITE_CALENDAR)) {
			// The retry runs in a fresh coroutine once the fragment is at least started, and it
			// begins again at the confirmation dialog.
			lifecycleScope.launchWhenStarted { addToCalendar(meetingDates) }
		} else {
			FragmentNavigator.showSnackbar(binding.root, R.string.fragment_meetings_calendar_no_permission, Snackbar.LENGTH_SHORT)
		}
	} catch(e: NoCalendarsException) {
		FragmentNavigator.showSnackbar(binding.root, R.string.fragment_meetings_calendar_no_calendars, Snackbar.LENGTH_SHORT)
	} catch(e: Exception) {
		FragmentNavigator.showSnackbar(binding.root, R.string.fragment_meetings_calendar_add_error, Snackbar.LENGTH_SHORT)
	}
}

/** The flow above as a coroutine body for launch(block = ...); the third argument is unused. */
fun AddToCalendarContinuation(fragment: MeetingDatesFragment, meetingDates: MeetingDatesModel, unused: Nothing?): suspend CoroutineScope.() -> Unit =
	{ fragment.addToCalendar(meetingDates) }
