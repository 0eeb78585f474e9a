/*
 * A click listener whose kind value chooses both the action and how payload and argument are cast.
 * Kind 0 opens a CalendarEntryDialogFragment for a calendar entry through the adapter's fragment,
 * kind 1 hands a bundled meeting to the adapter's openDetails callback, and any other kind adds a
 * meeting date to the device calendar through ActivityLauncher. A mismatched pairing throws
 * ClassCastException on click.
 */
package ui.calendar

import android.view.View
import app.meetings.MeetingsAdapter
import androidx.core.os.bundleOf
import meetings.timetable.MeetingDateView
import pl.edu.velvaro.mobilny.calendar.CalendarEntryDialogFragment
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import utils.ActivityLauncher
import utils.DateUtils
import utils.DisplayText

class CalendarEntryMeetingClickListener(
    val kind: Int,
    val payload: Any?,
    val argument: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = payload as EntryListAdapter
                val entry = argument as CalendarEntry
                fun show() {
                    adapter.fragment.parentFragmentManager.let {
                        CalendarEntryDialogFragment(entry).show(it, "calendarEntry")
                    }
                }

                // Any exception thrown while showing the dialog is caught and dropped, so a failed
                // show leaves the click with no effect.
                runCatching {
                    show()
                }
                Unit
            }
            1 -> {
                val adapter = payload as MeetingsAdapter
                val meeting = argument as Meeting
                // Whatever openDetails passes the bundle to must read the meeting under this same
                // key.
                adapter.openDetails.invoke(bundleOf(Pair("EMPLOYEE_MEETINGS_FRAGMENT_MEETING", meeting)))
            }
            else -> run {
                val meetingDate = payload as MeetingDate
                val view = argument as MeetingDateView

                fun addToCalendar() {
                    // The second text is the localized building name and the room number joined by
                    // " - ", with nulls dropped: building "A" and room "12" give "A - 12", only a
                    // room gives "12", neither gives an empty string.
                    ActivityLauncher.addCalendarEvent(
                        DisplayText.localize(meetingDate.meeting.name),
                        listOfNotNull(
                            meetingDate.room?.building?.name?.let { DisplayText.localize(it) },
                            meetingDate.room?.number
                        ).joinToString(" - "),
                        DateUtils.parseTimestamp(0L, meetingDate.startTime),
                        DateUtils.parseTimestamp(0L, meetingDate.endTime),
                        view.context
                    )
                }
                addToCalendar()
            }
        }
    }
}
