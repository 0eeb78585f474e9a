/*
 * Opens the calendar through the drawer's nav_calendar item and checks CalendarFragment against
 * entries appended to the server's calendar_entries array. entry builds one entry dated today, and
 * rows lays out the day list so its names can be read. Day cells come from the widget's
 * monthView.cellOf and are judged by their ColorDrawable colour. Clicking a cell fills
 * R.id.listView with that day's entries, and each entry row opens a dialog or a calendar insert.
 * Before opening the calendar, the registrations test runs a token exchange through UsosApi with
 * the test server, which signs in user 1001.
 */
package pl.edu.velvaro.mobilny.places

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.provider.CalendarContract
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.github.domyn.colorfulcalendar.AsyncCalendarView
import com.google.android.material.navigation.NavigationView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.calendar.CalendarFragment

/**
 * The academic calendar from the drawer: coloured days, a day's entries, a faculty switch and an
 * entry's event.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarTest : AppTestSupport() {
    /**
     * Formatted in the default time zone and shared by the entries and the assertions, so every
     * entry falls on the cell for today.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().time)

    /**
     * A null faculty becomes the JSON literal null, because the let yields null and the template
     * prints "null". A null event adds no key. For example, entry("t1", "holidays", null) ends
     * with "faculty_id": null}.
     */
    private fun entry(id: String, type: String, faculty: String?, event: String? = null) = JSONObject(
        """{"id": "$id", "name": {"pl": "Wpis $id", "en": "Entry $id"}, "start_date": "$today", "end_date": "$today",
           "type": "$type", "faculty_id": ${faculty?.let { "\"$it\"" }}${event?.let { ", \"event\": $it" } ?: ""}}""")

    private fun rows(list: RecyclerView): List<String> {
        // Child rows exist only after measure and layout; 1000x1000 leaves room for the few rows
        // these tests add.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textViewEntryName).text.toString() }
    }

    @Test
    fun aDayShowsItsEntriesAndAFacultySwitchShowsThatFacultysEventWithItsDetails() {
        // t1 has no faculty. t2 belongs to WNH and carries an event from 10:00 to 14:00 today.
        server.data().getJSONArray("calendar_entries").put(entry("t1", "holidays", null))
            .put(entry("t2", "dean_day", "WNH", """{"title": {"pl": "Dzień", "en": "Open day"}, "start": "$today 10:00",
                "end": "$today 14:00", "location": {"city": "Sanok", "address": "ul. Szopena 24", "geo_lat": 49.5621, "geo_long": 22.2103}}"""))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_calendar, 0)
        main.supportFragmentManager.executePendingTransactions()
        val calendar = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as CalendarFragment
        val widget = main.findViewById<AsyncCalendarView>(R.id.calendarView)
        val day = Calendar.getInstance()
        // The cell starts uncoloured and is painted once the month loads, so poll until today's
        // background is calendarFree.
        waitUntil { (widget.monthView.cellOf(day)?.background as ColorDrawable?)?.color == app.getColor(R.color.calendarFree) }
        assertEquals("Faculty of Technical Sciences", main.findViewById<TextView>(R.id.textViewFacultyText).text.toString())

        // Clicking a cell fills the list; t2 is absent because it belongs to WNH while Technical
        // Sciences is shown.
        widget.monthView.cellOf(day)!!.performClick()
        val list = main.findViewById<RecyclerView>(R.id.listView)
        assertEquals(listOf("Entry t1"), rows(list))
        list.getChildAt(0).performClick()
        main.supportFragmentManager.executePendingTransactions()
        // A row without an event opens the dialog tagged calendarEntry, with the name as title and
        // the date as message.
        val entryDialog = (main.supportFragmentManager.findFragmentByTag("calendarEntry") as DialogFragment).dialog!!
        assertEquals("Entry t1", entryDialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals(today, entryDialog.findViewById<TextView>(android.R.id.message).text.toString())
        // Dismissed so that the next click reaches the row's own calendar button.
        entryDialog.dismiss()
        list.getChildAt(0).findViewById<android.view.View>(R.id.imageButtonCalendar).performClick()
        val added = shadowOf(app).nextStartedActivity
        assertEquals("Entry t1", added.getStringExtra(CalendarContract.Events.TITLE))
        // The begin time is today's midnight in the default zone, the same instant as parsing
        // today.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(today)!!.time, added.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))

        val group = main.findViewById<RadioGroup>(R.id.radioGroup)
        // Index 0 and 1 are faculties, and index 2 is the user's registrations.
        assertEquals(listOf("Faculty of Technical Sciences", "Faculty of Humanities", "Moje rejestracje"),
            (0 until group.childCount).map { (group.getChildAt(it) as TextView).text.toString() })
        // Switching the faculty clears the list's adapter at once and loads that faculty's month,
        // so wait until t2 reaches calendarData.
        group.check(group.getChildAt(1).id)
        assertEquals("Faculty of Humanities", main.findViewById<TextView>(R.id.textViewFacultyText).text.toString())
        assertEquals(null, list.adapter)
        waitUntil { calendar.calendarData.entriesByDay.values.flatten().any { it.id == "t2" } }
        widget.monthView.cellOf(day)!!.performClick()
        // After the switch, the day lists the faculty's t2 first and the faculty-less t1 after it.
        assertEquals(listOf("Entry t2", "Entry t1"), rows(list))

        // t2 has an event, so its row opens the event dialog instead of the tagged entry dialog;
        // ShadowDialog.getLatestDialog reaches it.
        list.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Open day", dialog.findViewById<TextView>(R.id.eventTitle).text.toString())
        // The event dialog shows only the times, start and end joined by " - ".
        assertEquals("10:00 - 14:00", dialog.findViewById<TextView>(R.id.eventDate).text.toString())
        dialog.findViewById<android.view.View>(R.id.buttonCalendar).performClick()
        val insert = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, insert.action)
        // The event location is the city and address joined by ", ".
        assertEquals("Sanok, ul. Szopena 24", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        dialog.findViewById<android.view.View>(R.id.buttonLocation).performClick()
        // The location button opens a geo URI that begins with latitude,longitude.
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.startsWith("geo:49.5621,22.2103"))
    }

    @Test
    fun aLoadErrorOfTheMonthShowsAMessage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_calendar, 0)
        main.supportFragmentManager.executePendingTransactions()
        val calendar = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as CalendarFragment
        // Wait for the first load before setting the flag, so that only the refresh fails.
        waitUntil { calendar.mainView.visibility == android.view.View.VISIBLE }
        server.data().put("technical_break", true)
        // refresh(true) reloads the month, which now fails.
        main.findViewById<AsyncCalendarView>(R.id.calendarView).refresh(true)
        // Poll the window for the snackbar's text view until it shows the technical_break message.
        waitUntil { com.google.android.material.snackbar.Snackbar::class.java.let { _ ->
            main.window.decorView.rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text ==
                app.getString(R.string.technical_break) } }
    }

    @Test
    fun myRegistrationsShowTheSignedInUsersEntries() {
        kotlinx.coroutines.runBlocking {
            // Asks for a request token with the app's callback and treats the result as the
            // authorize page's URL.
            val page = java.net.URL(pl.edu.velvaro.mobilny.usosapi.UsosApi.requestToken("mobilny://callback"))
            // Approves the authorize page as user 1001, passing the page's own query through.
            val approval = java.net.URL(page, "authorize?" + page.query + "&user_id=1001").openConnection() as java.net.HttpURLConnection
            // Redirects stay off so the Location header, which carries the oauth_verifier, can be
            // read.
            approval.instanceFollowRedirects = false
            // Trades the verifier for an access token, which leaves the app signed in before the
            // calendar opens.
            pl.edu.velvaro.mobilny.usosapi.UsosApi.accessToken(app, approval.getHeaderField("Location").substringAfter("oauth_verifier="))
        }
        // r1 is listed only for user 1001 and has type registration.
        server.data().getJSONArray("calendar_entries").put(JSONObject(
            """{"id": "r1", "name": {"pl": "Rejestracja", "en": "Registration"}, "start_date": "$today", "end_date": "$today",
               "type": "registration", "faculty_id": "WNT", "user_ids": ["1001"]}"""))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_calendar, 0)
        main.supportFragmentManager.executePendingTransactions()
        val calendar = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as CalendarFragment
        waitUntil { calendar.mainView.visibility == android.view.View.VISIBLE }
        val group = main.findViewById<RadioGroup>(R.id.radioGroup)
        // Picks the third option, the signed-in user's registrations.
        group.check(group.getChildAt(2).id)
        assertEquals("Moje rejestracje", main.findViewById<TextView>(R.id.textViewFacultyText).text.toString())
        val widget = main.findViewById<AsyncCalendarView>(R.id.calendarView)
        // Today's cell must turn calendarRegistration once the registrations load.
        waitUntil { (widget.monthView.cellOf(Calendar.getInstance())?.background as ColorDrawable?)?.color == app.getColor(R.color.calendarRegistration) }
        widget.monthView.cellOf(Calendar.getInstance())!!.performClick()
        assertEquals(listOf("Registration"), rows(main.findViewById(R.id.listView)))
    }
}
