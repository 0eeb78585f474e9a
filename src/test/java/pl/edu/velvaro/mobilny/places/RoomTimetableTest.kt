/*
 * Checks a room's timetable page. open builds a MainActivity, pushes a RoomTimetableFragment for a
 * room id in building "A", and flushes the transaction so that the page's views can be looked up
 * at once. Each test waits until the fragment's mainView is visible before it reads anything. Rows
 * are read from the R.id.layout container through texts. The first test goes from today's classes
 * to the week range, then opens the details, an entry's dialog and a faculty. The second covers a
 * range with no classes and a room id that ends on the error panel.
 */
package pl.edu.velvaro.mobilny.places

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.buildings.FacultyDetailsFragment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.timetable.TimetableEntryDialogFragment
import utils.FragmentNavigator

/**
 * A room's page: its timetable by day range, its details, its faculties and entries.
 */
@RunWith(RobolectricTestRunner::class)
class RoomTimetableTest : AppTestSupport() {
    /**
     * Returns the activity together with the fragment, so a test can both find views and check the
     * fragment's own state, such as mainView and wrapperBinding.
     */
    private fun open(room: String): Pair<MainActivity, RoomTimetableFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = RoomTimetableFragment().apply { arguments = bundleOf("room_id" to room, "building_id" to "A") }
        FragmentNavigator.navigate(fragment, main.supportFragmentManager)
        // navigate only commits the transaction, so without this flush the fragment's view might
        // not exist yet when the test looks for it.
        main.supportFragmentManager.executePendingTransactions()
        return main to fragment
    }

    /**
     * Every child of the container must be a TextView, or the cast throws. A container with no
     * children gives an empty list.
     */
    private fun texts(view: View): List<String> =
        (0 until (view as android.view.ViewGroup).childCount).map { (view.getChildAt(it) as TextView).text.toString() }

    @Test
    fun aRoomShowsTodaysClassesThenItsWeekAndDetails() {
        val (main, fragment) = open("101")
        // Rows and labels are read only after the page content is shown, not while it is still
        // loading.
        waitUntil { fragment.mainView.visibility == View.VISIBLE }
        val page = main.findViewById<View>(R.id.layout)
        assertEquals("Sala A101", main.findViewById<TextView>(R.id.textViewRoomWithNumber).text.toString())
        // Row 0 is the day header and row 1 is the first class. The row's text is passed as the
        // failure message, so a failed prefix check shows what was actually there.
        assertTrue(texts(page)[1], texts(page)[1].startsWith("08:00-09:30 WYK Programming"))
        // The attribute list starts hidden, and the details toggle below reveals it.
        assertEquals(View.GONE, main.findViewById<View>(R.id.textViewAttributesList).visibility)

        // Switches the list from today to the whole week.
        main.findViewById<View>(R.id.textViewWeek).performClick()
        // a header per day, the lecture every day, the laboratory on Monday and Wednesday
        assertEquals(7 + 7 + 2, texts(page).size)
        // A header is the day name, a space and then a date. Only the part before the space is
        // compared, so the check does not depend on the day the test runs.
        assertEquals("Poniedziałek", texts(page)[0].substringBefore(" "))

        main.findViewById<View>(R.id.iconExpandDetails).performClick()
        // Attributes come one per line, each with a running number.
        assertEquals("1. Projector (2)\n2. Whiteboard", main.findViewById<TextView>(R.id.textViewAttributesList).text.toString())
        assertEquals("ul. Mickiewicza 21, 38-500 Sanok", main.findViewById<TextView>(R.id.textViewBuildingAddress).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.textViewBuildingAddress).visibility)

        (page as android.view.ViewGroup).getChildAt(1).performClick()
        // The entry dialog is added through a transaction as well, so it can be found under the
        // "timetableEntry" tag only after this flush.
        main.supportFragmentManager.executePendingTransactions()
        val dialog = main.supportFragmentManager.findFragmentByTag("timetableEntry") as TimetableEntryDialogFragment
        assertEquals("Programming", dialog.dialog!!.findViewById<TextView>(R.id.textViewCourseName).text.toString())
        dialog.dismiss()

        // Tapping a faculty row replaces the page in fragment_container with that faculty's
        // details.
        main.findViewById<android.view.ViewGroup>(R.id.layoutFaculties).getChildAt(0).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val shown: Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(shown is FacultyDetailsFragment)
        assertEquals("Faculty of Technical Sciences", main.findViewById<TextView>(R.id.textViewName).text.toString())
    }

    @Test
    fun aRoomWithoutClassesSaysSoAndAnUnknownRoomShowsTheErrorPanel() {
        val (main, fragment) = open("210")
        waitUntil { fragment.mainView.visibility == View.VISIBLE }
        // Room 210 has no classes next week. The list then holds one placeholder row and no day
        // headers.
        main.findViewById<View>(R.id.textViewNextWeek).performClick()
        assertEquals(listOf("Brak zajęć"), texts(main.findViewById(R.id.layout)))

        // Opens a second activity for a room id with no data, leaving the first activity
        // untouched.
        val (_, unknown) = open("999")
        // For this room the error panel in the wrapper binding appears, while mainView stays
        // hidden.
        waitUntil { unknown.wrapperBinding.noInternetInfo.visibility == View.VISIBLE }
        assertEquals(View.GONE, unknown.mainView.visibility)
    }
}
