/*
 * Checks the signed-in user's timetable when it is opened from the dashboard tile. openFromTile
 * signs a student in, sets the API version, builds the activity through a controller kept in a
 * field, taps the tile and returns the row container once TimetableFragment's main view is
 * visible. Expected day headers come from mondayOf, which uses the real clock, so these checks
 * follow whatever day the test runs on. entryDialog opens an entry's TimetableEntryDialogFragment
 * by row index, and that index counts header rows too. The top-level pickDate drives the
 * DatePickerFragment's dialog to a day counted from today.
 */
package pl.edu.velvaro.mobilny.places

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.entities.apisrv.ApiVersion
import pl.edu.velvaro.mobilny.timetable.TimetableEntryDialogFragment
import pl.edu.velvaro.mobilny.timetable.TimetableFragment
import pl.edu.velvaro.mobilny.usosapi.setApiVersion

/**
 * The signed-in user's timetable from the dashboard's tile: today, next week, another week, and an
 * entry's dialog with its actions.
 */
@RunWith(RobolectricTestRunner::class)
class TimetableTest : AppTestSupport() {
    /**
     * The controller is kept, not only its activity, so that a test can call recreate on it.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    /**
     * A getter and not a stored value: after controller.recreate(), main returns the new activity
     * rather than the destroyed one.
     */
    private val main get() = controller.get()

    /** Signs Anna Nowak in and taps the dashboard's timetable tile; returns the timetable page. */
    private fun openFromTile(): ViewGroup {
        // Signs the user in before the activity is built, so the first screen is already the
        // signed-in dashboard.
        signInAs("Anna Nowak")
        // The version is set before setup, so it is in place when the activity first starts.
        setApiVersion(ApiVersion("7.2.0.0-1"))
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // findViewById returns null until the tile is in the view hierarchy, so the test polls
        // before it clicks.
        waitUntil { main.findViewById<View>(R.id.tileTimetable) != null }
        main.findViewById<View>(R.id.tileTimetable).performClick()
        main.supportFragmentManager.executePendingTransactions()
        // The cast fails at once if the tile led anywhere other than the timetable.
        val timetable = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as TimetableFragment
        waitUntil { timetable.mainView.visibility == View.VISIBLE }
        return main.findViewById(R.id.layout)
    }

    private fun texts(view: ViewGroup) = (0 until view.childCount).map { (view.getChildAt(it) as TextView).text.toString() }

    /**
     * mondayOf moves daysAhead days from today, then back by (DAY_OF_WEEK + 5) % 7 days. With
     * Calendar's Sunday=1 … Saturday=7, a Monday (2) goes back 0 days, a Thursday (5) goes back 3
     * and a Sunday (1) goes back 6, so the result is always that week's Monday, formatted here as
     * day.month.
     */
    private fun mondayHeader(daysAhead: Int) = "Poniedziałek " + mondayOf(daysAhead, "dd.MM")

    /**
     * The row index counts header rows. The returned Dialog comes from the fragment found by tag,
     * and !! throws if that fragment has not created its dialog yet.
     */
    private fun entryDialog(page: ViewGroup, row: Int): android.app.Dialog {
        page.getChildAt(row).performClick()
        main.supportFragmentManager.executePendingTransactions()
        return (main.supportFragmentManager.findFragmentByTag("timetableEntry") as TimetableEntryDialogFragment).dialog!!
    }

    @Test
    fun theTileShowsTodayThenNextWeekAndAnotherWeek() {
        val page = openFromTile()
        // Row 0 is today's header and row 1 is the first class, with its time, type, course and
        // room.
        assertTrue(texts(page)[1].startsWith("08:00-09:30 WYK Programming A101"))

        // Next week gives 7 headers, 7 lectures and Tuesday's exam, which makes 15 rows.
        main.findViewById<View>(R.id.textViewNextWeek).performClick()
        // a header per day, the lecture every day and Tuesday's exam
        assertEquals(7 + 7 + 1, texts(page).size)
        assertEquals(mondayHeader(7), texts(page)[0])
        // Index 4 follows from the layout of the rows: Monday header (0), lecture (1), Tuesday
        // header (2), the 08:00 lecture (3), then the 12:00 exam (4).
        assertTrue(texts(page)[4].startsWith("12:00-13:30 EGZ Databases A102"))
        // coloured by class type: a lecture, and the exam's type with no colour of its own
        assertEquals(listOf(app.getColor(R.color.timetableColor10), app.getColor(R.color.timetableColor2)),
            listOf(3, 4).map { (page.getChildAt(it).background as ColorDrawable).color })

        // "Another week" opens a date picker. Choosing a day 28 days ahead makes the list start on
        // the Monday of that week.
        main.findViewById<View>(R.id.textViewAnotherWeek).performClick()
        pickDate(main, 28)
        // The list reloads asynchronously after the date is chosen, so the test polls for the new
        // first header.
        waitUntil { texts(page).firstOrNull() == mondayHeader(28) }
        assertEquals(7 + 7 + 1, texts(page).size)
    }

    @Test
    fun anEntrysDialogShowsTheMapAddsTheMeetingAndOpensTheGroup() {
        // Row 1 is today's first class.
        val dialog = entryDialog(openFromTile(), 1)
        assertEquals("08:00-09:30", dialog.findViewById<TextView>(R.id.textViewTime).text.toString())
        assertEquals("dr Jan Kowalski", dialog.findViewById<TextView>(R.id.textViewLecturers).text.toString())

        dialog.findViewById<View>(R.id.imageButtonLocation).performClick()
        // nextStartedActivity removes the most recent started intent from Robolectric's queue. The
        // location button starts a geo: URI.
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.startsWith("geo:49.5592,22.2048"))
        dialog.findViewById<View>(R.id.imageButtonAddMeeting).performClick()
        // The map intent was already taken off the queue above, so this call returns the calendar
        // insert intent.
        val insert = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals("Programming", insert.getStringExtra(CalendarContract.Events.TITLE))
        // The event location joins the building, the room and the building's address.
        assertEquals("Building A, A101, ul. Mickiewicza 21, 38-500 Sanok", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION))

        // Tapping the panel opens the class group: GroupFragment receives the course unit id and
        // the group number as arguments.
        dialog.findViewById<View>(R.id.timetablePanel).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val group = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as GroupFragment
        assertEquals("11-PROG", group.arguments!!.getString("COURSE_UNIT_ID"))
        assertEquals("1", group.arguments!!.getString("GROUP_NUMBER"))
    }

    @Test
    fun anEntrysDialogShowsTheSameEntryAfterTheScreenTurns() {
        entryDialog(openFromTile(), 1)
        // recreate destroys the activity and builds it again. The fragment manager restores the
        // dialog fragment under the same tag.
        controller.recreate()
        main.supportFragmentManager.executePendingTransactions()
        // The dialog is looked up again because the one found before recreate belongs to the
        // destroyed activity.
        val dialog = (main.supportFragmentManager.findFragmentByTag("timetableEntry") as TimetableEntryDialogFragment).dialog!!
        assertEquals("08:00-09:30", dialog.findViewById<TextView>(R.id.textViewTime).text.toString())
        assertEquals("dr Jan Kowalski", dialog.findViewById<TextView>(R.id.textViewLecturers).text.toString())
    }

    @Test
    fun anExamSaysSoAndItsRoomOpensTheRoomsTimetable() {
        val page = openFromTile()
        // The current week uses the same row layout as next week, so index 4 is again Tuesday's
        // exam.
        main.findViewById<View>(R.id.textViewWeek).performClick()
        val dialog = entryDialog(page, 4)
        assertEquals("Egzamin", dialog.findViewById<TextView>(R.id.textViewClasstype).text.toString())
        // The room text names the room first and then the building.
        assertEquals("sala A102, budynek A", dialog.findViewById<TextView>(R.id.textViewRoomNumber).text.toString())

        dialog.findViewById<View>(R.id.textViewRoomNumber).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val room = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as RoomTimetableFragment
        // Only the room number is passed as room_id; the building is not part of it.
        assertEquals("102", room.arguments!!.getString("room_id"))
    }
}

/** The Monday of the week daysAhead from today, in pattern. */
fun mondayOf(daysAhead: Int, pattern: String): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(Calendar.getInstance()
    .apply { add(Calendar.DATE, daysAhead); add(Calendar.DATE, -((get(Calendar.DAY_OF_WEEK) + 5) % 7)) }.time)

/** Picks the day daysAhead from today in the date picker that main shows. */
fun AppTestSupport.pickDate(main: MainActivity, daysAhead: Int) {
    // Declared outside the lambda, so each poll can overwrite it and the value from the last poll
    // is kept.
    var picker: DialogFragment? = null
    // The fragment can exist before its dialog is created, so the test polls until both are
    // present.
    waitUntil { picker = main.supportFragmentManager.findFragmentByTag("DatePickerFragment") as DialogFragment?; picker?.dialog != null }
    // The target day is counted from the same clock as mondayOf, so the header check the caller
    // makes lines up with it.
    val day = Calendar.getInstance().apply { add(Calendar.DATE, daysAhead) }
    (picker!!.dialog as DatePickerDialog).apply {
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog.updateDate expects.
        updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        // The positive button confirms the choice and so fires the dialog's date-set callback.
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
