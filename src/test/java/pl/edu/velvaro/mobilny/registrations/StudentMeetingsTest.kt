/*
 * Checks a student's meetings registration from the registrations menu down to single meeting
 * dates. openMeetings opens the list of courses with meetings, asserts it and enters Programming.
 * openDates goes on from there into the dates of "Programming consultations". The server starts
 * with a sign-up of user 1001 for date D1 at index 0 of meeting_participants. Tests that sign up
 * remove it first, and signUps reads the server to check what the app wrote. dateRow finds a
 * date's row by the text its start begins with.
 */
package pl.edu.velvaro.mobilny.registrations

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import pl.edu.velvaro.mobilny.meetingstimetable.MeetingsTimetableFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.registrations.meetings.CoursesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment
import pl.edu.velvaro.mobilny.seldarel.MeetingsTestSupport
import com.google.android.material.navigation.NavigationView

/**
 * A student's meetings registration: courses with meetings, a course's meetings, a meeting's dates,
 * signing up and off.
 */
@RunWith(RobolectricTestRunner::class)
class StudentMeetingsTest : MeetingsTestSupport() {
    private fun openMeetings(): MeetingsFragment {
        signIn("Anna Nowak")
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_registrations, 0)
        screen<RegistrationsFragment>().view!!.findViewById<View>(R.id.meetingsItem).performClick()
        val courses = screen<CoursesFragment>()
        // Row 0 is a term header and row 1 is the course.
        assertEquals(listOf("Winter semester 2030/31", "Programming"), rows(courses.recyclerView).map { texts(it).first() })
        rows(courses.recyclerView)[1].performClick()
        return screen()
    }

    private fun openDates(): MeetingDatesFragment {
        // The row's container view is the part that opens the meeting's dates.
        rows(openMeetings().recyclerView).first { "Programming consultations" in texts(it) }.findViewById<View>(R.id.container).performClick()
        return screen()
    }

    @Test
    fun aCoursesMeetingsAreFilteredAndItsCoordinatorOpens() {
        val meetings = openMeetings()
        assertEquals(2, rows(meetings.recyclerView).size)
        // Turning on the "only active" switch leaves one of the two meetings.
        meetings.view!!.findViewById<CompoundButton>(R.id.onlyActiveMeetingsFilterSwitch).isChecked = true
        waitUntil { meetings.recyclerView.adapter?.itemCount == 1 }
        assertTrue("Programming consultations" in texts(rows(meetings.recyclerView)[0]))
        // Tapping the host view opens the coordinator's user page with their id as an argument.
        meetings.view!!.findViewById<View>(R.id.hostView).performClick()
        assertEquals("2002", screen<UserDisplayFragment>().arguments!!.getString("USER_ID"))
    }

    @Test
    fun aDateShowsItsPlaceAndItsHostLeadsToTheirMeetingsTimetable() {
        // Formatted with the default time zone, so the added date falls on the local today.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
        // Copies the second date through a toString/parse round trip, so editing the copy leaves
        // the original untouched. The copy gets id D8 and times today, which puts it in the host's
        // meetings timetable.
        server.data().getJSONArray("meeting_dates").put(JSONObject(server.data().getJSONArray("meeting_dates").getJSONObject(1).toString())
            .put("id", "D8").put("start_time", "$today 12:00:00").put("end_time", "$today 13:30:00"))
        val dates = openDates()
        // This meeting is not an open one, so the open-meeting label stays hidden.
        assertEquals(View.GONE, dates.binding.textViewOpenMeeting.visibility)
        dateRow(dates, "2030-10-05").findViewById<View>(R.id.btnLocation).performClick()
        assertTrue(nextStarted(main).dataString!!.startsWith("geo:49.5565,22.2059"))

        dates.binding.hostView.performClick()
        val host = screen<UserDisplayFragment>()
        // The user page loads asynchronously. The test waits until its view exists and the
        // meetings section is actually shown.
        waitUntil { host.view != null && host.binding.meetingsContainer.isShown }
        host.binding.meetingsContainer.performClick()
        val timetable = screen<MeetingsTimetableFragment>()
        // Row 0 is the date added above, since the asserted id is D8.
        rows(timetable.recyclerView)[0].findViewById<View>(R.id.clickableOverlay).performClick()
        val oneDate = screen<MeetingDatesFragment>()
        assertEquals("D8", oneDate.arguments!!.getString("MEETING_DATES_FRAGMENT_MEETING_DATE_ID"))
        // Opened for one date, the screen lists only that date. The all-meetings switch then
        // widens the list to two dates.
        assertEquals(1, rows(oneDate.recyclerView).size)
        oneDate.binding.allMeetingsSwitch.performClick()
        waitUntil { oneDate.recyclerView.adapter?.itemCount == 2 }
    }

    /**
     * Picks the first row in which any text starts with the given prefix, and throws if no row
     * matches.
     */
    private fun dateRow(dates: MeetingDatesFragment, start: String) =
        rows(dates.recyclerView).first { row -> texts(row).any { it.startsWith(start) } }

    /**
     * Reads fresh server data on every call. getString throws for a participant without
     * meeting_date_id, while a missing user_id only fails to match.
     */
    private fun signUps(dateId: String) = server.data().getJSONArray("meeting_participants").let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
        .filter { it.getString("meeting_date_id") == dateId && it.optString("user_id") == "1001" }

    @Test
    fun aDateRowBoundAgainToADateWithoutARoomShowsNoPlace() {
        // Removing the room from the second date leaves that date with no place.
        server.data().getJSONArray("meeting_dates").getJSONObject(1).remove("room")
        val dates = openDates()
        val row = dateRow(dates, "2030-10-05")
        // Binds the first date's row to the roomless date. Building and room text must then be
        // empty, and the location button must start nothing.
        rebind(dates.recyclerView, row, dates.recyclerView.getChildAdapterPosition(dateRow(dates, "2030-10-12")))
        assertEquals(listOf("", ""), listOf(R.id.textViewLocationBuildingName, R.id.textViewLocationRoomNumber)
            .map { row.findViewById<TextView>(it).text.toString() })
        row.findViewById<View>(R.id.btnLocation).performClick()
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).nextStartedActivity)
    }

    @Test
    fun signingOffFreesTheSeat() {
        val dates = openDates()
        val row = dateRow(dates, "2030-10-05")
        // The student is already signed up for D1, so only the sign-off button is offered.
        assertEquals(View.GONE, row.findViewById<View>(R.id.btnMeetingCartSignIn).visibility)
        row.findViewById<View>(R.id.btnMeetingCartSignOff).performClick()
        // The sign-off is checked on the server first, then through the snackbar.
        waitUntil { signUps("D1").isEmpty() }
        waitUntil { snackbar() == app.getString(R.string.fragment_meeting_date_sign_off_success_message_male) }
    }

    @Test
    fun signingUpNeedsAReasonAndTakesASeat() {
        // Removes the starting sign-up for D1, so the date offers sign-up.
        server.data().getJSONArray("meeting_participants").remove(0)
        val dates = openDates()
        dateRow(dates, "2030-10-05").findViewById<View>(R.id.btnMeetingCartSignIn).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming without a reason shows an error inside the dialog and leaves it open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(app.getString(R.string.fragment_meeting_date_sign_up_no_meeting_reason_message),
            dialog.findViewById<TextView>(R.id.meetingSigningFailure)!!.text.toString())
        assertTrue(dialog.isShowing)

        // Position 1 is the reason that gets stored as substantiation S1.
        dialog.findViewById<Spinner>(R.id.meetingReason)!!.setSelection(1)
        dialog.findViewById<TextView>(R.id.noteInput)!!.text = "Projekt"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { signUps("D1").size == 1 }
        assertEquals("accepted", signUps("D1")[0].getString("status"))
        assertEquals("S1", signUps("D1")[0].getString("substantiation_id"))
        // The occupancy label shows one seat taken out of three.
        waitUntil { dateRow(dates, "2030-10-05").findViewById<TextView>(R.id.textViewOccupancyLimit).text == "1/3" }
    }

    @Test
    fun aFullDateOffersNoSignUpAndOneFilledMeanwhileRefusesIt() {
        server.data().getJSONArray("meeting_participants").remove(0)
        val dates = openDates()
        // The second date is full, so the active sign-up button is replaced by an inactive one.
        val row = dateRow(dates, "2030-10-12")
        assertEquals(View.GONE, row.findViewById<View>(R.id.btnMeetingCartSignIn).visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.btnMeetingCartSignInInactive).visibility)

        // The limits are lowered on the server only after the list has loaded. The row still
        // offers sign-up, and the server refuses it.
        server.data().getJSONArray("meeting_dates").getJSONObject(0).put("seats_limit", 0).put("reserve_seats_limit", 0)
        dateRow(dates, "2030-10-05").findViewById<View>(R.id.btnMeetingCartSignIn).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<Spinner>(R.id.meetingReason)!!.setSelection(1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The refusal reaches the user as a snackbar with the seats-limit reason in it.
        waitUntil { snackbar() == app.getString(R.string.fragment_meeting_sign_up_error_message_with_reason,
            app.getString(R.string.fragment_meetings_error_seats_limit_exceeded)) }
        // A refused sign-up adds no participant record.
        assertTrue(signUps("D1").isEmpty())
    }
}
