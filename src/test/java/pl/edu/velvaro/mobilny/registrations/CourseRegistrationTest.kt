/*
 * Checks course registration within a registration round against the fake server of
 * MeetingsTestSupport. Tests edit server.data() JSON before opening the screen to set up a case,
 * and read it afterwards to see what registering wrote. openRound walks from the drawer through
 * the registrations menu and the course registrations list into the first round, then waits for
 * its three courses. Each test then follows one path through the round screen and checks the
 * visible rows, a snackbar text, a dialog or the stored cart.
 */
package pl.edu.velvaro.mobilny.registrations

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AlertDialog
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import pl.edu.velvaro.mobilny.registrations.courses.SettingsDialog
import pl.edu.velvaro.mobilny.seldarel.MeetingsTestSupport
import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsFragment as CourseRegistrationsFragment
import widgets.RegistrationRoundView

/**
 * Course registration in a round: the round's courses by term, registering (with a programme and stage where the
 * course needs one), the round limit and unregistering.
 */
@RunWith(RobolectricTestRunner::class)
class CourseRegistrationTest : MeetingsTestSupport() {
    /**
     * Returns the round screen only once its adapter reports three courses, so every test starts
     * from a fully loaded list.
     */
    private fun openRound(): CoursesFragment {
        signIn("Anna Nowak")
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_registrations, 0)
        screen<RegistrationsFragment>().view!!.findViewById<View>(R.id.coursesItem).performClick()
        val round = rows(screen<CourseRegistrationsFragment>().recyclerView)[0]
        // The round widget can sit deeper inside the row, so find searches the row's subtree for
        // it.
        find(round, RegistrationRoundView::class.java)!!.performClick()
        val courses = screen<CoursesFragment>()
        waitUntil { courses.recyclerView.adapter?.itemCount == 3 }
        return courses
    }

    /**
     * Searches depth-first, checking the view itself before its children. Returns the first view
     * of the given type, or null when there is none.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? =
        if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

    /**
     * Re-reads the server array on every call, so it sees changes made by the app. Returns the
     * record for user id 1001 and the given course, or null if there is no such record.
     */
    private fun cart(course: String) = (0 until server.data().getJSONArray("course_registrations_cart").length())
        .map { server.data().getJSONArray("course_registrations_cart").getJSONObject(it) }
        .firstOrNull { it.optString("user_id") == "1001" && it.optString("course_id") == course }

    @Test
    fun theToolbarSearchKeepsTheCoursesWhoseNameOrCodeHoldsTheQuery() {
        val courses = openRound()
        // Rebuilding the menu and then idling the main looper makes sure the toolbar's search item
        // exists before the test reads its actionView.
        main.invalidateOptionsMenu()
        shadowOf(Looper.getMainLooper()).idle()
        val search = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        // "prg" is not in any course name, but it does occur in the code INF-PRG, so this checks
        // matching by code. Passing false filters without submitting.
        search.setQuery("prg", false)
        assertEquals(listOf("Programming"), rows(courses.recyclerView).map { texts(it).first() })
    }

    @Test
    fun registeringAndUnregistering() {
        val courses = openRound()
        // Courses are listed by name: Databases, Diploma seminar, Programming.
        assertEquals(listOf("Databases", "Diploma seminar", "Programming"), rows(courses.recyclerView).map { texts(it).first() })
        rows(courses.recyclerView)[0].findViewById<View>(R.id.buttonSignOn).performClick()
        waitUntil { snackbar() == app.getString(R.string.register_for_courses_register_successful) }
        // The new cart record stores the id of the round the course was registered in.
        assertEquals("R-1", cart("INF-BD")!!.optString("round_id"))
        // Row 2, Programming, shows a sign-off button because the student is registered for it.
        // The test waits for that button before tapping it.
        waitUntil { rows(courses.recyclerView)[2].findViewById<View>(R.id.buttonSignOff).visibility == View.VISIBLE }
        rows(courses.recyclerView)[2].findViewById<View>(R.id.buttonSignOff).performClick()
        waitUntil { snackbar() == app.getString(R.string.register_for_courses_unregister_successful) }
        assertEquals(null, cart("INF-PRG"))
    }

    @Test
    fun aCourseThatNeedsAProgrammeAsksForItAndItsStage() {
        val courses = openRound()
        // Diploma seminar needs a programme. Tapping sign-on first shows a programme list dialog,
        // and choosing a programme opens the stage dialog.
        rows(courses.recyclerView)[1].findViewById<View>(R.id.buttonSignOn).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // After a programme is picked, the latest dialog is the stage dialog, not the list.
        val stages = ShadowDialog.getLatestDialog()
        stages.findViewById<RadioGroup>(R.id.radioGroupStage).getChildAt(1).performClick()
        stages.findViewById<View>(R.id.buttonRegisterStage).performClick()
        waitUntil { cart("INF-SEM") != null }
        // The first programme and the second stage end up in the cart as SP1 and ST2.
        assertEquals(listOf("SP1", "ST2"), listOf(cart("INF-SEM")!!.optString("programme_id"), cart("INF-SEM")!!.optString("stage_id")))
    }

    @Test
    fun aProgrammeWhoseStagesHaveNoIdOffersNoStage() {
        val stages = server.data().getJSONArray("student_programmes").getJSONObject(0).getJSONArray("stages")
        // Removing every stage id of the first programme leads to the case checked below.
        for (i in 0 until stages.length()) stages.getJSONObject(i).remove("id")
        val courses = openRound()
        rows(courses.recyclerView)[1].findViewById<View>(R.id.buttonSignOn).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val dialog = ShadowDialog.getLatestDialog()
        // The stage dialog still opens, but it offers no stages to choose.
        assertTrue(dialog.isShowing)
        assertEquals(0, dialog.findViewById<RadioGroup>(R.id.radioGroupStage).childCount)
    }

    @Test
    fun theRoundLimitStopsARegistration() {
        // Sets a limit of 1 on the first round of the first registration, so registering for
        // Databases is refused.
        server.data().getJSONArray("course_registrations").getJSONObject(0).getJSONArray("rounds").getJSONObject(0).put("limit", 1)
        val courses = openRound()
        rows(courses.recyclerView)[0].findViewById<View>(R.id.buttonSignOn).performClick()
        // The snackbar text is filled in with the limit value, 1.
        waitUntil { snackbar() == app.getString(R.string.register_for_courses_register_limit_reached_male, 1) }
        // A refused registration leaves nothing in the cart.
        assertTrue(cart("INF-BD") == null)
    }

    @Test
    fun theDefaultProgrammeIsChosenInTheSettingsAndACourseOpens() {
        val courses = openRound()
        // Opens the settings dialog. There the second radio option is chosen and saved as the
        // default programme.
        courses.coursesBinding.buttonChangeProgramme.performClick()
        val chooser = ShadowDialog.getLatestDialog()
        chooser.findViewById<RadioGroup>(R.id.radioGroup).getChildAt(1).performClick()
        chooser.findViewById<View>(R.id.buttonSave).performClick()
        waitUntil { courses.coursesBinding.textViewProgramme.text.toString() ==
            app.getString(R.string.register_for_courses_default_program, "INF-S1 - Computer science, first cycle") }
        // The saved choice can be read back through SettingsDialog.defaultProgrammeId.
        assertEquals("SP1", SettingsDialog.defaultProgrammeId(app))

        // Tapping the row itself, not its button, opens the course's page with its id.
        rows(courses.recyclerView)[0].performClick()
        assertEquals("INF-BD", screen<CourseFragment>().arguments!!.getString("COURSE_ID"))
    }

    @Test
    fun anotherTermOfTheRoundShowsItsCourses() {
        val courses = openRound()
        val terms = courses.coursesBinding.selectorView.binding
        // The header has to be clicked to expand the term selector before a term option can be
        // picked.
        terms.header.performClick()
        terms.radioGroup.getChildAt(1).performClick()
        // The second term of the round holds a single course, and the selector's label changes to
        // that term.
        waitUntil { courses.recyclerView.adapter?.itemCount == 1 }
        assertEquals(listOf("Algorithms"), rows(courses.recyclerView).map { texts(it).first() })
        assertEquals("Summer semester 2029/30", terms.selectedText.text.toString())
    }
}
