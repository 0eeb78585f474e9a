/*
 * Checks the meetings timetable of one user through its three views: today, the next week, and a
 * week chosen in a date picker. Before signing in, two meeting dates are added to the server data,
 * one for today and one seven days later, by copying an existing date with new times. The test
 * then checks today's row and its add-to-calendar intent, that the next week shows two items, and
 * the heading and first day after a date is picked.
 */
package pl.edu.velvaro.mobilny.meetingstimetable

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.core.os.bundleOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.seldarel.MeetingsTestSupport
import utils.FragmentNavigator

/**
 * A person's meetings timetable: today, a week, another chosen week.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingsTimetableTest : MeetingsTestSupport() {
    private fun addDate(id: String, day: Calendar) {
        // An English locale makes the formatted date use ASCII digits, as the server data expects.
        val text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.time)
        // Copying through toString leaves the entry it is made from unchanged; only the id and the
        // times differ.
        server.data().getJSONArray("meeting_dates").put(JSONObject(server.data().getJSONArray("meeting_dates").getJSONObject(1).toString())
            .put("id", id).put("start_time", "$text 12:00:00").put("end_time", "$text 13:30:00"))
    }

    @Test
    fun todayThenNextWeekThenAChosenWeek() {
        addDate("D8", Calendar.getInstance())
        addDate("D9", Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 7) })
        signIn("Jan Kowalski")
        FragmentNavigator.navigate(MeetingsTimetableFragment().apply { arguments = bundleOf("USER_ID" to "2002") }, main.supportFragmentManager)
        val timetable = screen<MeetingsTimetableFragment>()
        val today = rows(timetable.recyclerView)[0]
        assertEquals(listOf("12:00 - 13:30", "Programming consultations"), texts(today).take(2))
        // The add-to-calendar button starts an insert intent that carries the meeting's location.
        today.findViewById<android.view.View>(pl.edu.up_sanok.mobilny.R.id.addToCalendar).performClick()
        val event = nextStarted(main)
        assertEquals(android.content.Intent.ACTION_INSERT, event.action)
        assertEquals("Building A - 102", event.getStringExtra(android.provider.CalendarContract.Events.EVENT_LOCATION))

        timetable.binding.textViewNextWeek.performClick()
        waitUntil { timetable.recyclerView.adapter?.itemCount == 2 }
        assertEquals(2, rows(timetable.recyclerView).size)

        timetable.binding.textViewAnotherWeek.performClick()
        waitUntil { ShadowDialog.getLatestDialog() is DatePickerDialog }
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // 5 October 2030 is a Saturday, so the week shown runs from Monday 30 September to Sunday
        // 6 October.
        picker.updateDate(2030, Calendar.OCTOBER, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { timetable.binding.textViewSingleDay.text.toString() == "Tydzień od 30.09.2030 do 06.10.2030" }
        waitUntil { timetable.recyclerView.adapter?.itemCount == 2 }
        // The first row is headed by the day of that added date, Saturday.
        assertEquals(listOf("Sobota"), rows(timetable.recyclerView).take(1).map { texts(it).first() })
    }
}
