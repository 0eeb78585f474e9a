/*
 * Checks the meetings cart and the registrations menu that leads to it. openCart signs in, opens
 * registrations from the drawer and taps the second meetings item, which cartItem finds. Tests add
 * past or rejected sign-ups to the server data before opening, or read the participants after
 * signing off. Some tests call rebind to bind a visible row to another position's data. This
 * checks that values from the earlier binding do not stay behind.
 */
package pl.edu.velvaro.mobilny.registrations

import android.view.View
import android.widget.TextView
import org.json.JSONObject
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import pl.edu.velvaro.mobilny.seldarel.MeetingsTestSupport
import com.google.android.material.navigation.NavigationView
import pl.edu.velvaro.mobilny.registrations.courses.CartFragment
import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsFragment as CourseRegistrationsFragment

/**
 * The meetings cart: the user's sign-ups, their filter and signing off.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingsCartTest : MeetingsTestSupport() {
    private fun openCart(): MeetingsCartFragment {
        signIn("Anna Nowak")
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_registrations, 0)
        // The menu has two views with the meetings id, and cartItem picks the second one, which is
        // the cart.
        cartItem(screen<RegistrationsFragment>(), R.id.meetingsItem).performClick()
        return screen()
    }

    @Test
    fun theFilterShowsPastSignUpsOnlyOnAll() {
        // Moves the third meeting date into the past and gives it a room.
        server.data().getJSONArray("meeting_dates").getJSONObject(2).put("start_time", "2020-06-01 12:00:00")
        server.data().getJSONArray("meeting_dates").getJSONObject(2).put("room", JSONObject("{number: '7', building: {id: 'B', name: {pl: 'Budynek B', en: 'Building B'}}}"))
        // Adds an accepted sign-up of user 1001 for that past date, so the cart holds one past
        // entry.
        server.data().getJSONArray("meeting_participants").put(JSONObject()
            .put("id", "9").put("meeting_date_id", "D3").put("user_id", "1001").put("list_type", "main").put("status", "accepted"))
        val cart = openCart()
        // The default filter shows a term header and the upcoming sign-up, and leaves the past one
        // out.
        assertEquals(listOf("Winter semester 2030/31", "Programming consultations"), rows(cart.recyclerView).map { texts(it).first() })
        cart.binding.allFilterChip.performClick()
        // With "All" selected, the past entry and its term header are added, for four rows.
        waitUntil { cart.recyclerView.adapter?.itemCount == 4 }
        assertTrue(rows(cart.recyclerView).any { "Open office hours" in texts(it) })
        rows(cart.recyclerView).first { "Open office hours" in texts(it) }.findViewById<View>(R.id.btnLocation).performClick()
        // Although a room was set on the past date above, tapping its location button starts no
        // activity.
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).nextStartedActivity)
        // The chip stays selected after the tap on the location button.
        assertTrue(cart.binding.allFilterChip.isSelected)
    }

    @Test
    fun aCardBoundAgainShowsOnlyWhatItsOwnSignUpHas() {
        // a rejected sign-up for the open office hours, which have no room, and no notes
        server.data().getJSONArray("meeting_participants").put(JSONObject().put("id", "9").put("meeting_date_id", "D3")
            .put("user_id", "1001").put("list_type", "rejected").put("status", "rejected")
            .put("rejection_substantiation_id", "R1").put("rejection_comment", "Termin zajęty"))
        val list = openCart().recyclerView
        val accepted = rows(list).first { "Programming consultations" in texts(it) }
        val rejected = rows(list).first { "Open office hours" in texts(it) }
        // Saved before rebinding, because the accepted row's position changes once it is bound to
        // the rejected entry.
        val acceptedAt = list.getChildAdapterPosition(accepted)
        // Binds the accepted row to the rejected entry. That entry has no room and no notes, so
        // the row's note button and location action must be cleared.
        rebind(list, accepted, list.getChildAdapterPosition(rejected))
        assertEquals(View.GONE, accepted.findViewById<View>(R.id.btnPublicNote).visibility)
        accepted.findViewById<View>(R.id.btnLocation).performClick()
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).nextStartedActivity)
        // The reverse check: bound to the accepted entry, the rejected row hides both rejection
        // groups.
        rebind(list, rejected, acceptedAt)
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.rejectCommentGroup, R.id.rejectReasonGroup)
            .map { rejected.findViewById<View>(it).visibility })
    }

    @Test
    fun signingOffRemovesTheSignUp() {
        val cart = openCart()
        // Row 0 is the term header and row 1 is the first sign-up.
        rows(cart.recyclerView)[1].findViewById<View>(R.id.btnLocation).performClick()
        assertTrue(nextStarted(main).dataString!!.startsWith("geo:49.5565,22.2059"))
        rows(cart.recyclerView)[1].findViewById<View>(R.id.btnPublicNote).performClick()
        // The note dialog shows the sign-up's public note.
        assertEquals("Dobra praca", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.noteText).text.toString())
        rows(cart.recyclerView)[1].findViewById<View>(R.id.btnMeetingCartSignOff).performClick()
        waitUntil { snackbar() == app.getString(R.string.fragment_meeting_date_sign_off_success_message_male) }
        // Signing off removes every participant record of user 1001 from the server data.
        assertTrue((0 until server.data().getJSONArray("meeting_participants").length())
            .none { server.data().getJSONArray("meeting_participants").getJSONObject(it).optString("user_id") == "1001" })
        // After that the list empties completely, and the term header is removed as well.
        waitUntil { cart.recyclerView.adapter?.itemCount == 0 }
    }

    /** The menu shows the registrations first, then the carts: the second view with this id. */
    private fun cartItem(menu: RegistrationsFragment, id: Int): View {
        // Walks the whole tree depth-first, adding views in document order, so the registration
        // entry comes before the cart entry. found[1] throws if fewer than two views match.
        val found = mutableListOf<View>()
        fun walk(view: View) {
            if (view.id == id) found.add(view)
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(menu.view!!)
        return found[1]
    }

    @Test
    fun theMenuOpensCourseRegistrationsAndTheCoursesCart() {
        signIn("Anna Nowak")
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_registrations, 0)
        val menu = screen<RegistrationsFragment>()
        menu.view!!.findViewById<View>(R.id.coursesItem).performClick()
        val registrations = screen<CourseRegistrationsFragment>()
        // The first registration row shows the term code and the round name.
        assertTrue(texts(rows(registrations.recyclerView)[0]).containsAll(listOf("WNT-2030Z", "First round")))
        // Goes back to the registrations menu so the courses cart entry can be tapped.
        main.onBackPressed()
        cartItem(screen(), R.id.coursesItem).performClick()
        assertEquals(listOf("Programming"), rows(screen<CartFragment>().recyclerView).map { texts(it).first() })
    }

    @Test
    fun anEmployeeSeesNoStudentRegistrations() {
        // An employee account, not a student.
        signIn("Jan Kowalski")
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_registrations, 0)
        val menu = screen<RegistrationsFragment>().view!!
        // All four student sections are hidden for this user.
        assertTrue(listOf(R.id.coursesContainer, R.id.examsContainer, R.id.colloquiumsContainer, R.id.meetingsContainer)
            .all { menu.findViewById<View>(it).visibility == View.GONE })
    }
}
