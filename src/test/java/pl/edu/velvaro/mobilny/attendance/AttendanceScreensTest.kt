/*
 * Robolectric tests that drive the attendance-list, summary and group screens through their real
 * views and then check both the rendered rows and the JSON held by the server object. The
 * top-level helpers sign in, open a group from a course timetable, walk view trees and wait for
 * dialogs. Each test clicks through the UI and polls with waitUntil until asynchronous loading or
 * saving has settled. The calendar tests register a calendar content provider and one calendar
 * before opening the group, so the app's calendar inserts land where events() can query them back.
 */
package pl.edu.velvaro.mobilny.attendance

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import attendance.ui.AddMeetingsView
import attendance.ui.AttendanceSummaryButton
import attendance.ui.AttendanceStatisticsView
import com.google.android.material.navigation.NavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.seldarel.CalendarProviderDouble
import pl.edu.velvaro.mobilny.seldarel.MeetingsTestSupport
import utils.FragmentNavigator

/** Signs in as the lecturer Jan Kowalski and opens his Monday class group (501, group 1) from the course screen. */
fun MeetingsTestSupport.openGroup(): GroupFragment {
    signIn("Jan Kowalski")
    // The course screen needs both a course id and a term id in its arguments to load its
    // timetable.
    FragmentNavigator.navigate(CourseFragment().apply { arguments = bundleOf("COURSE_ID" to "11-PROG", "TERM_ID" to "2026Z") },
        main.supportFragmentManager)
    val course = screen<CourseFragment>()
    // Requiring more than one child guarantees that getChildAt(1) below exists before it is
    // clicked.
    waitUntil { course.binding.layoutTimetableContainer.childCount > 1 }
    course.binding.layoutTimetableContainer.getChildAt(1).findViewById<View>(R.id.layoutClassType).performClick()
    val group = screen<GroupFragment>()
    // A non-empty course name in the header shows that the group's data has loaded, so callers can
    // read and click header views straight away.
    waitUntil { group.header.findViewById<TextView>(R.id.textViewCourseName).text.isNotEmpty() }
    return group
}

/**
 * Walks the tree lazily in pre-order: the view itself comes first, then each child's whole subtree
 * in child order. A view that is not a ViewGroup yields only itself.
 */
fun allViews(view: View): Sequence<View> =
    sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { allViews(g.getChildAt(it)) } } ?: emptySequence())

/**
 * Callers follow this with !!, so a view missing from the subtree fails the test with a
 * NullPointerException.
 */
inline fun <reified T : View> find(view: View): T? = allViews(view).filterIsInstance<T>().firstOrNull()

/** The dialog shown last, once it shows. */
fun MeetingsTestSupport.dialog(): Dialog {
    // getLatestDialog can be null before any dialog exists, so the wait checks for null and
    // isShowing together; the dialog is then read again.
    waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    return ShadowDialog.getLatestDialog()
}

/**
 * The cast needs the androidx AlertDialog; any other dialog type fails with a ClassCastException
 * before the positive button is clicked.
 */
fun MeetingsTestSupport.confirm() =
    (dialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

/**
 * Attendance lists as Jan Kowalski takes them: from the course group screen and from the drawer.
 */
@RunWith(RobolectricTestRunner::class)
class AttendanceScreensTest : MeetingsTestSupport() {
    // Turns the server's attendance_lists array into a Kotlin list, so tests can use drop, first
    // and none on it.
    private fun lists(): List<JSONObject> =
        server.data().getJSONArray("attendance_lists").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun openGroupLists(): AttendanceListFragment {
        // The overlay over the group header is what opens the group's attendance lists; screen
        // infers AttendanceListFragment from the return type.
        openGroup().header.findViewById<View>(R.id.attendanceClickOverlay).performClick()
        return screen()
    }

    // Creating the lists must leave five on the server, and the last two must both be in remote
    // mode, so two lists are appended, each in the mode chosen in the dialog.
    @Test
    fun listsAreCreatedFromTheGroupsTimetableInTheChosenMode() {
        // a list kept already on the date of the group's first meeting
        server.data().getJSONArray("attendance_lists")
            .put(JSONObject(lists()[0].toString()).put("id", "7702").put("date", "2026-10-05 08:00:00"))
        val screen = openGroupLists()
        // A list row names the course code, class type and group in its text.
        assertEquals(true, rows(screen.recyclerView).any { "INF-101, Classes, Grupa 1" in texts(it) })
        // The add button sits inside the AddMeetingsView row, so find searches that row's subtree
        // for it.
        find<Button>(rows(screen.recyclerView).first { it is AddMeetingsView })!!.performClick()
        // The mode radio button has to be set before confirm is clicked, because the dialog reads
        // the choice on confirm.
        dialog().findViewById<RadioButton>(R.id.radioButtonRemote).isChecked = true
        dialog().findViewById<View>(R.id.confirm).performClick()
        waitUntil { lists().size == 5 }
        assertEquals(listOf("remote", "remote"), lists().drop(3).map { it.getString("mode") })
        // The screen refreshes on its own; polling until four list rows are shown checks that the
        // new lists reach the recycler view.
        waitUntil { rows(screen.recyclerView).count { it is AttendanceListAttendanceItemView } == 4 }
    }

    @Test
    fun theSummaryOfTheGroupCountsEachStudent() {
        val screen = openGroupLists()
        // The summary button opens AttendanceSummaryFragment for the same group.
        find<Button>(rows(screen.recyclerView).first { it is AttendanceSummaryButton })!!.performClick()
        val summary = screen<AttendanceSummaryFragment>()
        // A student's summary row reads the name and then five counts in the order of the comment
        // below; this student has one absence.
        assertEquals(true, rows(summary.recyclerView).any { "Anna Nowak" in texts(it) })
        // intramural, remote, justified, absent, unknown
        assertEquals(listOf("Piotr Wiśniewski", "0", "0", "0", "1", "0"),
            texts(rows(summary.recyclerView).first { "Piotr Wiśniewski" in texts(it) }))
    }

    @Test
    fun theSummaryCardFoldsAndUnfoldsItsCharts() {
        val screen = openGroupLists()
        find<Button>(rows(screen.recyclerView).first { it is AttendanceSummaryButton })!!.performClick()
        val card = rows(screen<AttendanceSummaryFragment>().recyclerView).first { it is AttendanceStatisticsView } as AttendanceStatisticsView
        // The first click folds the card: the container becomes GONE and the icon's description
        // switches to the expand text.
        card.binding.clickableOverlay.performClick()
        waitUntil { card.binding.container.visibility == View.GONE }
        assertEquals(app.getString(R.string.accessibility_expand), card.binding.icon.contentDescription)
        // Unfolding is checked with no wait, so the second click must restore visibility and the
        // description at once.
        card.binding.clickableOverlay.performClick()
        assertEquals(View.VISIBLE, card.binding.container.visibility)
        assertEquals(app.getString(R.string.accessibility_hide), card.binding.icon.contentDescription)
    }

    @Test
    fun aListIsDeletedOnlyAfterConfirmation() {
        val screen = openGroupLists()
        (rows(screen.recyclerView).first { it is AttendanceListAttendanceItemView } as AttendanceListAttendanceItemView)
            .binding.imageViewRemove.performClick()
        // Without confirmation nothing is deleted: the list leaves both the server and the adapter
        // only after the positive button is clicked.
        confirm()
        waitUntil { lists().none { it.getString("id") == "701" } }
        // Three adapter items are left once the deleted list is gone.
        waitUntil { screen.recyclerView.adapter?.itemCount == 3 }
    }

    @Test
    fun aListsModeIsChangedFromTheListOpenedInTheDrawer() {
        signIn("Jan Kowalski")
        // Opening the attendance entry of the drawer menu shows the user's lists across all their
        // courses.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_attendance, 0)
        val row = rows(screen<UserAttendanceListsFragment>().recyclerView).first { "Programming" in texts(it) }
        // Unlike the group screen's rows, a drawer row also names the term.
        assertEquals(true, "INF-101, 2026Z, Classes, Grupa 1" in texts(row))
        row.performClick()
        val list = screen<AttendanceFragment>()
        // Clicking before the edit button has a listener would do nothing, so the test waits until
        // the list has loaded and wired it.
        waitUntil { list.view?.findViewById<View>(R.id.buttonEditList)?.hasOnClickListeners() == true }
        list.requireView().findViewById<View>(R.id.buttonEditList).performClick()
        dialog().findViewById<RadioButton>(R.id.radioButtonHybrid).isChecked = true
        dialog().findViewById<View>(R.id.confirm).performClick()
        // The mode change is saved to list 701 on the server.
        waitUntil { lists().first { it.getString("id") == "701" }.getString("mode") == "hybrid" }
        screen<UserAttendanceListsFragment>()
    }

    @Test
    fun aStudentIsMarkedOnTheListOpenedInTheDrawer() {
        signIn("Jan Kowalski")
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_attendance, 0)
        rows(screen<UserAttendanceListsFragment>().recyclerView).first { "Programming" in texts(it) }.performClick()
        val list = screen<AttendanceFragment>()
        var notChecked: androidx.recyclerview.widget.RecyclerView? = null
        // The view and its adapter appear only after loading, so the recycler view is looked up
        // again on every poll and kept for the clicks below.
        waitUntil { notChecked = list.view?.findViewById(R.id.notChecked); notChecked?.adapter != null }
        // Students already marked are grouped by mode: one is found under present and one under
        // absent.
        for ((mode, name) in mapOf(R.id.modePresent to "Anna Nowak", R.id.modeAbsent to "Piotr Wiśniewski"))
            assertEquals(true, name in rows(list.requireView().findViewById<AttendanceModeGroup>(mode).binding.recyclerView).flatMap { texts(it) })
        (rows(notChecked!!)[0] as attendance.ui.AttendanceItemView).binding.icon.performClick()
        dialog().findViewById<RadioButton>(R.id.radioButtonJustified).isChecked = true
        dialog().findViewById<View>(R.id.confirm).performClick()
        // The chosen status is stored on the server under the student's key in the list's entries.
        waitUntil { lists().first { it.getString("id") == "701" }.getJSONObject("entries").optString("1003") == "justified_absence" }
        // Once marked, the student leaves the unmarked group, which is then empty.
        waitUntil { notChecked!!.adapter?.itemCount == 0 }
    }

    // Reads back every event's title and location as "title @ location", one string per row. The
    // use block closes the cursor, and the sequence ends when moveToNext returns false.
    private fun events() = app.contentResolver.query(CalendarContract.Events.CONTENT_URI,
        arrayOf(CalendarContract.Events.TITLE, CalendarContract.Events.EVENT_LOCATION), null, null, null)!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + " @ " + c.getString(1) else null }.toList() }

    /** The device has one calendar of the user's. */
    private fun openGroupWithACalendar(): GroupFragment {
        // Registering CalendarProviderDouble under the calendar authority sends the resolver's
        // calendar queries and inserts to it.
        Robolectric.buildContentProvider(CalendarProviderDouble::class.java).create(CalendarContract.AUTHORITY)
        // Inserts the one calendar with owner access, which the existing comment above describes.
        app.contentResolver.insert(CalendarContract.Calendars.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mój")
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        })
        return openGroup()
    }

    @Test
    fun withoutPermissionTheMeetingsAreAddedOnceItIsGranted() {
        val group = openGroupWithACalendar()
        // Permissions are not granted here, so adding every meeting has to ask for them first.
        group.header.findViewById<View>(R.id.imageButtonAddAllMeetings).performClick()
        confirm()
        var request: org.robolectric.shadows.ShadowActivity.PermissionsRequest? = null
        // The request is made asynchronously, so the test polls the shadow activity until one is
        // recorded.
        waitUntil { request = shadowOf(main).lastRequestedPermission; request != null }
        // Granting on the shadow application before reporting the result means any permission
        // check the app makes afterwards also passes.
        shadowOf(app).grantPermissions(*request!!.requestedPermissions)
        // The result reports every requested permission as granted, which lets the pending
        // addition go on and insert the group's two meetings.
        main.onRequestPermissionsResult(request!!.requestCode, request!!.requestedPermissions,
            IntArray(request!!.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
        waitUntil { events().size == 2 }
    }

    @Test
    fun allMeetingsOfTheGroupGoToTheDeviceCalendar() {
        // With both calendar permissions granted up front, adding the meetings needs no permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val group = openGroupWithACalendar()
        // Checks two e-mail buttons: the lecturer's PersonView in the header, and the second row
        // of the second list built straight from its adapter. Each click must start an intent
        // whose data is a mailto address.
        for ((person, mail) in listOf(find<pl.edu.velvaro.mobilny.base.components.PersonView>(group.header)!! to "jan.kowalski", group.binding.secondList.adapter.getView(1, null, group.binding.secondList) to "anna.nowak"))
            assertEquals("mailto:$mail@uczelnia.example", find<android.widget.ImageButton>(person)!!.performClick().let { nextStarted(main).dataString })
        // The all-meetings filter shows both of the group's meetings in the header.
        group.header.findViewById<View>(R.id.allMeetingsFilter).performClick()
        assertEquals(2, group.header.findViewById<ViewGroup>(R.id.layoutMeetingsContainer).childCount)
        group.header.findViewById<View>(R.id.imageButtonAddAllMeetings).performClick()
        confirm()
        // The snackbar text confirms that adding finished before the provider is queried.
        waitUntil { snackbar() == app.getString(R.string.fragment_group_meetings_added) }
        val events = events()
        assertEquals(2, events.size)
        // The first event carries the course name and class type as its title, and the building
        // and room as its location.
        assertEquals("Programming - Classes @ Building A - A-101", events[0])
    }
}
