/*
 * Exercises the employee meetings area, reached through the drawer's registrations entry, against
 * the test server. It covers the meetings list and its filters, a meeting's dates, participant
 * lists with accept, reject and add, participant notes, and export of dates into the device
 * calendar. Helpers chain the navigation: openMeetings signs in and opens the meetings card,
 * openParticipants continues through a named meeting and one of its dates, and
 * openDatesWithCalendars prepares the calendar provider first. Server state is read back from
 * server.data() after actions, so the assertions check what the app sent and not only what the
 * screen shows.
 */
package pl.edu.velvaro.mobilny.seldarel

import android.Manifest
import android.content.ContentValues
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.SplashActivity
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.apisrv.ApiVersion
import pl.edu.velvaro.mobilny.usosapi.setApiVersion
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.edu.velvaro.mobilny.seldarel.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingsFragment

/**
 * The employee's meetings, from the drawer: meetings, their dates, participants.
 */
@RunWith(RobolectricTestRunner::class)
class EmployeeMeetingsTest : MeetingsTestSupport() {
    private fun openMeetings(): MeetingsFragment {
        signIn("Jan Kowalski")
        // performIdentifierAction triggers the drawer entry as a tap would, without opening the
        // drawer.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_employee_registrations, 0)
        // The meetings card on the registrations screen leads to the MeetingsFragment that
        // screen() waits for.
        screen<RegistrationsFragment>().binding.meetingsItem.performClick()
        return screen()
    }

    private fun openParticipants(): MeetingParticipantsFragment {
        // The meeting row's inner mainContainer takes the click, not the row itself.
        openMeetings().recyclerView.let { list -> rows(list).first { "Programming consultations" in texts(it) } }
            .findViewById<View>(R.id.mainContainer).performClick()
        val dates = screen<MeetingDatesFragment>()
        rows(dates.recyclerView).first { "2030-10-05 10:00 - 11:00" in texts(it) }.findViewById<View>(R.id.container).performClick()
        // Calling rows here waits until the participant list has items and lays it out before the
        // caller reads it.
        return screen<MeetingParticipantsFragment>().also { rows(it.recyclerView) }
    }

    /**
     * Reads one participant back from the server's JSON by id, so a test sees what the app's
     * requests changed; first throws if the id is absent.
     */
    private fun participant(id: String) =
        (0 until server.data().getJSONArray("meeting_participants").length())
            .map { server.data().getJSONArray("meeting_participants").getJSONObject(it) }.first { it.getString("id") == id }

    @Test
    fun meetingsAreGroupedByTermAndFilteredThenOpenTheirDates() {
        val meetings = openMeetings()
        // Rebuilding the options menu makes the toolbar reflect this screen; the wait confirms the
        // search action has become visible.
        main.invalidateOptionsMenu()
        waitUntil { main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).isVisible }
        // By default the list shows a term header and then the one meeting under it, compared by
        // each row's first visible text.
        assertEquals(listOf("Winter semester 2030/31", "Programming consultations"),
            rows(meetings.recyclerView).map { texts(it).first() })
        meetings.view!!.findViewById<View>(R.id.allMeetingsFilter).performClick()
        // The all-meetings filter brings the adapter to four items, including a meeting not listed
        // before.
        waitUntil { meetings.recyclerView.adapter?.itemCount == 4 }
        assertTrue(rows(meetings.recyclerView).any { "Open office hours" in texts(it) })

        // Adds a copy of the first date with a new id and earlier times. The default view still
        // lists two dates while the all filter lists three, so the earlier date only shows under
        // that filter.
        server.data().getJSONArray("meeting_dates").put(JSONObject(server.data().getJSONArray("meeting_dates").getJSONObject(0).toString())
            .put("id", "D0").put("start_time", "2025-03-01 10:00:00").put("end_time", "2025-03-01 11:00:00"))
        rows(meetings.recyclerView).first { "Programming consultations" in texts(it) }
            .findViewById<View>(R.id.mainContainer).performClick()
        val dates = screen<MeetingDatesFragment>()
        val first = rows(dates.recyclerView).first()
        assertTrue("2030-10-05 10:00 - 11:00" in texts(first))
        assertTrue(texts(first).any { it.startsWith("Building A") })
        // Seat counts and the note become visible only after expanding, since texts skips views
        // that are not shown.
        first.findViewById<View>(R.id.btnExpand).performClick()
        assertTrue(texts(first).containsAll(listOf("1/3", "1/2", "Proszę przynieść laptop")))
        first.findViewById<View>(R.id.btnLocation).performClick()
        // The location button starts an intent whose data is a geo URI built from the room's
        // coordinates.
        assertTrue(nextStarted(main).dataString!!.startsWith("geo:49.5565,22.2059"))
        assertEquals(2, rows(dates.recyclerView).size)
        dates.binding.allMeetingsFilter.performClick()
        waitUntil { dates.recyclerView.adapter?.itemCount == 3 }
    }

    @Test
    fun aDateRowBoundAgainToADateWithoutARoomOpensNoMap() {
        // The second date loses its room in the server data before the screen loads.
        server.data().getJSONArray("meeting_dates").getJSONObject(1).remove("room")
        openMeetings().recyclerView.let { list -> rows(list).first { "Programming consultations" in texts(it) } }
            .findViewById<View>(R.id.mainContainer).performClick()
        val dates = screen<MeetingDatesFragment>()
        val row = rows(dates.recyclerView).first { "2030-10-05 10:00 - 11:00" in texts(it) }
        // Rebinds the first date's row to the roomless date's position, as recycling would reuse
        // it. The checks below then show the row does not keep the location of the date it showed
        // first.
        rebind(dates.recyclerView, row, dates.recyclerView.getChildAdapterPosition(rows(dates.recyclerView).first { "2030-10-12 10:00 - 11:00" in texts(it) }))
        assertEquals(app.getString(R.string.fragment_meeting_dates_location_not_specified), row.findViewById<TextView>(R.id.textViewLocationRoomNumber).text.toString())
        row.findViewById<View>(R.id.btnLocation).performClick()
        // No activity is started when the bound date has no room.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun anOlderServerShowsOnlyTheCardsItServes() {
        // Gives the installation info an older machine version, so the app decides which cards to
        // show from it.
        server.data().getJSONObject("installation").put("machine_version", "6.4.0.0-0")
        try {
            signIn("Jan Kowalski")
            main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_employee_registrations, 0)
            val menu = screen<RegistrationsFragment>().binding
            // Under that version only the exams and colloquiums cards stay visible, while courses
            // and meetings are hidden.
            assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE), listOf(menu.coursesContainer,
                menu.examsContainer, menu.colloquiumsContainer, menu.meetingsContainer).map { it.visibility })
        } finally {
            // Resets the API version whether or not the assertions pass, so later tests start from
            // the version the other tests use.
            setApiVersion(ApiVersion("7.2.0.0-1"))
        }
    }

    @Test
    fun acceptingAndRejectingMoveParticipantsOnTheServer() {
        // Points the first user's photo URL at a bundled drawable resource, so the avatar can load
        // without a network request.
        server.data().getJSONArray("users").getJSONObject(0).put("photo_urls", JSONObject().put("50x50", "android.resource://${app.packageName}/${R.drawable.elp1}"))
        val participants = openParticipants()
        assertEquals(1, rows(participants.recyclerView).size)
        assertTrue("Anna Nowak" in texts(rows(participants.recyclerView)[0]))
        // The initials are set even though a photo exists; the wait below checks that the image
        // itself was loaded too.
        assertEquals("AN", rows(participants.recyclerView)[0].findViewById<TextView>(R.id.textViewAvatar).text.toString())
        waitUntil { rows(participants.recyclerView)[0].findViewById<android.widget.ImageView>(R.id.circleImageViewUser).drawable != null }

        participants.binding.reserveListFilter.performClick()
        // Both the count and the name are awaited, because rows from the previous filter may still
        // be showing.
        waitUntil { participants.recyclerView.adapter?.itemCount == 1 && "Zielińska Ewa" in texts(rows(participants.recyclerView)[0]) }
        rows(participants.recyclerView)[0].findViewById<View>(R.id.imageButtonAccept).performClick()
        // Acceptance is checked on the server: participant 2 moves to the main list.
        waitUntil { participant("2").getString("list_type") == "main" }

        participants.binding.mainListFilter.performClick()
        // The main list now holds two people: the original one and the one just accepted.
        waitUntil { participants.recyclerView.adapter?.itemCount == 2 }
        rows(participants.recyclerView).first { "Anna Nowak" in texts(it) }
            .findViewById<View>(R.id.imageButtonReject).performClick()
        // The reject button opens an AlertDialog with a reason field, and the typed reason must
        // reach the server as rejection_comment.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        waitUntil { dialog.isShowing }
        dialog.findViewById<TextView>(R.id.reason)!!.text = "Brak zaliczenia"
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { participant("1").getString("list_type") == "rejected" }
        assertEquals("Brak zaliczenia", participant("1").getString("rejection_comment"))
    }

    /**
     * Every note currently held in the server's JSON, read afresh on each call.
     */
    private fun notes() = (0 until server.data().getJSONArray("meeting_notes").length())
        .map { server.data().getJSONArray("meeting_notes").getJSONObject(it) }

    @Test
    fun notesAboutAParticipantAreSavedAndDeleted() {
        val participants = openParticipants()
        rows(participants.recyclerView).first { "Anna Nowak" in texts(it) }.findViewById<View>(R.id.mainContainer).performClick()
        val profile = screen<MeetingParticipantFragment>()
        // The public note is loaded from the server into the form; with nothing edited yet, the
        // save button stays hidden.
        waitUntil { profile.binding.publicNote.editText!!.text.toString() == "Dobra praca" }
        assertEquals(View.GONE, profile.binding.save.visibility)
        assertTrue(texts(profile.binding.layoutStudies).containsAll(listOf("Computer science, first cycle", "aktywny student, przyjęty 2028-10-01")))

        profile.binding.privateNote.editText!!.setText("Spóźnia się")
        // Editing a note makes the save button appear.
        assertEquals(View.VISIBLE, profile.binding.save.visibility)
        profile.binding.save.performClick()
        waitUntil { notes().any { it.getString("type") == "private" && it.getString("text") == "Spóźnia się" } }
        // Saving adds the private note beside the existing public one, two notes in all.
        assertEquals(2, notes().size)

        waitUntil { profile.binding.imageButtonDeletePublicNote.visibility == View.VISIBLE }
        profile.binding.imageButtonDeletePublicNote.performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        waitUntil { dialog.isShowing }
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the delete dialog removes the public note on the server.
        waitUntil { notes().none { it.getString("type") == "public" } }

        profile.binding.personView.performClick()
        // The person view at the top opens the participant's user profile by USER_ID.
        assertEquals("1001", screen<UserDisplayFragment>().arguments!!.getString("USER_ID"))
    }

    /**
     * names are the calendars to create; with granted false the calendar permissions stay
     * ungranted, so the app has to ask for them.
     */
    private fun openDatesWithCalendars(vararg names: String, granted: Boolean = true): MeetingDatesFragment {
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Registers the SQLite-backed provider under the calendar authority, so the app's content
        // resolver calls reach it.
        Robolectric.buildContentProvider(CalendarProviderDouble::class.java).create(CalendarContract.AUTHORITY)
        for (name in names) app.contentResolver.insert(CalendarContract.Calendars.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        })
        openMeetings().recyclerView.let { list -> rows(list).first { "Programming consultations" in texts(it) } }
            .findViewById<View>(R.id.mainContainer).performClick()
        val dates = screen<MeetingDatesFragment>()
        // Waits for the dates to load before the add-to-calendar action is used.
        rows(dates.recyclerView)
        dates.binding.addToCalendar.performClick()
        // The add action asks for confirmation first, and confirm accepts it.
        confirm()
        return dates
    }

    private fun confirm() {
        // Waits until some dialog is showing, then treats the latest one as an AlertDialog and
        // presses its positive button.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Lists each event as "title @ location", reading until the cursor runs out; use closes the
     * cursor afterwards.
     */
    private fun events() = app.contentResolver.query(CalendarContract.Events.CONTENT_URI,
        arrayOf(CalendarContract.Events.TITLE, CalendarContract.Events.EVENT_LOCATION), null, null, null)!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + " @ " + c.getString(1) else null }.toList() }

    @Test
    fun allDatesOfAMeetingGoToTheDeviceCalendar() {
        openDatesWithCalendars("Mój")
        // Both dates of the meeting become events.
        waitUntil { events().size == 2 }
        assertEquals("Programming consultations @ Building A - 101", events()[0])
    }

    @Test
    fun withoutACalendarNothingIsAdded() {
        val dates = openDatesWithCalendars()
        // With no calendars on the device, a snackbar reports it.
        waitUntil { snackbar() == app.getString(R.string.fragment_meetings_calendar_no_calendars) }
    }

    @Test
    fun withoutPermissionItIsAskedForAndTheDatesAddedOnceGranted() {
        openDatesWithCalendars("Mój", granted = false)
        var request: org.robolectric.shadows.ShadowActivity.PermissionsRequest? = null
        waitUntil { request = shadowOf(main).lastRequestedPermission; request != null }
        // Only the write permission is requested, although the test then grants both.
        assertEquals(listOf(Manifest.permission.WRITE_CALENDAR), request!!.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // The grant is reported by calling the activity's result callback directly, with the
        // request's own code and permissions.
        main.onRequestPermissionsResult(request!!.requestCode, request!!.requestedPermissions,
            intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        // After the grant another dialog appears and must be accepted before events are written.
        confirm()
        waitUntil { events().size == 2 }
    }

    @Test
    fun aFullMainListRefusesAnAcceptance() {
        // Limits the first date to one seat, so a main list that already holds one person is full.
        server.data().getJSONArray("meeting_dates").getJSONObject(0).put("seats_limit", 1)
        val participants = openParticipants()
        participants.binding.reserveListFilter.performClick()
        waitUntil { participants.recyclerView.adapter?.itemCount == 1 && "Zielińska Ewa" in texts(rows(participants.recyclerView)[0]) }
        rows(participants.recyclerView)[0].findViewById<View>(R.id.imageButtonAccept).performClick()
        // The acceptance error shows as a snackbar, and the server keeps participant 2 on the
        // reserve list.
        waitUntil { snackbar() ==
            app.getString(R.string.fragment_employee_meeting_participant_acceptation_error_message) }
        assertEquals("reserve", participant("2").getString("list_type"))
    }

    private fun openAddDialog(): AddParticipantFragment {
        openParticipants().binding.imgAddParticipant.performClick()
        var dialog: AddParticipantFragment? = null
        // The add dialog is a DialogFragment found by its tag, and it counts only once its dialog
        // is showing.
        waitUntil { dialog = main.supportFragmentManager.findFragmentByTag("AddParticipantFragment") as AddParticipantFragment?; dialog?.dialog?.isShowing == true }
        return dialog!!
    }

    private fun ok(dialog: AddParticipantFragment) =
        (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun aPersonFromTheUniversitySystemIsFoundAndAdded() {
        val add = openAddDialog()
        add.binding.radioPersonFromUsos.performClick()
        // Searches by a partial surname; the first result row is picked.
        add.binding.searchEditText.setText("kowal")
        add.binding.imageButtonSearch.performClick()
        rows(add.binding.searchResultsRecyclerView)[0].performClick()
        ok(add)
        // The new participant must reference user 2002 on date D1 and be on the main list.
        waitUntil { (0 until server.data().getJSONArray("meeting_participants").length())
            .map { server.data().getJSONArray("meeting_participants").getJSONObject(it) }
            .any { it.optString("user_id") == "2002" && it.getString("meeting_date_id") == "D1" && it.getString("list_type") == "main" } }
    }

    @Test
    fun anOutsidePersonGoesOnTheWaitingListOnlyWithANameGiven() {
        val add = openAddDialog()
        add.binding.radioPersonNotFromUsos.performClick()
        // Picks the second status in the spinner; the server later records this participant on the
        // reserve list.
        add.binding.statusSpinner.setSelection(1)
        ok(add)
        // Confirming without a name keeps the dialog open and shows the name validation error.
        assertEquals(app.getString(R.string.fragment_employee_meeting_adding_participant_meeting_name_surname_validation_text),
            add.binding.textViewError.text.toString())
        assertTrue(add.dialog!!.isShowing)

        add.binding.nameEditText.editText!!.setText("Marek")
        add.binding.lastNameEditText.editText!!.setText("Lis")
        add.binding.emailEditText.editText!!.setText("marek.lis@example.org")
        add.binding.contactDataEditText.editText!!.setText("600 100 200")
        ok(add)
        // The server list grows from four participants to five, and the newly added one gets id 5.
        waitUntil { server.data().getJSONArray("meeting_participants").length() == 5 }
        assertEquals("Lis", participant("5").getString("external_last_name"))
        assertEquals("reserve", participant("5").getString("list_type"))
    }

    @Test
    fun aParticipantIsMailedAndARejectionExplained() {
        val participants = openParticipants()
        // The mail button starts a mailto intent addressed to the participant.
        rows(participants.recyclerView)[0].findViewById<View>(R.id.imageButtonUserMail).performClick()
        assertEquals("mailto:anna.nowak@uczelnia.example", nextStarted(main).dataString)
        // The location container opens a geo URI for the same room coordinates as the date's
        // location button.
        participants.binding.locationContainer.performClick()
        assertTrue(nextStarted(main).dataString!!.startsWith("geo:49.5565,22.2059"))

        participants.binding.rejectedListFilter.performClick()
        waitUntil { participants.recyclerView.adapter?.itemCount == 1 }
        rows(participants.recyclerView)[0].findViewById<View>(R.id.mainContainer).performClick()
        // Opening this rejected participant shows a toast rather than a profile screen.
        assertEquals(app.getString(R.string.fragment_meeting_user_notes_not_from_usos), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        rows(participants.recyclerView)[0].findViewById<View>(R.id.btnRejectionReason).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        waitUntil { dialog.isShowing }
        // The rejection dialog shows both the reason and the free-text comment from the server.
        assertEquals("No seats", dialog.findViewById<TextView>(R.id.textViewRejectionSubstantiation).text.toString())
        assertEquals("Termin zajęty", dialog.findViewById<TextView>(R.id.textViewRejectionSubstantiationComment).text.toString())
    }
}
