package pl.edu.velvaro.mobilny.registrations

import android.view.View
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import pl.edu.velvaro.mobilny.seldarel.MeetingsTestSupport
import utils.FragmentNavigator

/**
 * The meetings cart: the user's sign-ups, their filter and signing off.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingsCartTest : MeetingsTestSupport() {
    private fun openCart(): MeetingsCartFragment {
        signIn("Anna Nowak")
        FragmentNavigator.navigate(MeetingsCartFragment(), main.supportFragmentManager)
        return screen()
    }

    @Test
    fun theFilterShowsPastSignUpsOnlyOnAll() {
        server.data().getJSONArray("meeting_dates").getJSONObject(2).put("start_time", "2020-06-01 12:00:00")
        server.data().getJSONArray("meeting_participants").put(JSONObject()
            .put("id", "9").put("meeting_date_id", "D3").put("user_id", "1001").put("list_type", "main").put("status", "accepted"))
        val cart = openCart()
        assertEquals(listOf("Winter semester 2030/31", "Programming consultations"), rows(cart.recyclerView).map { texts(it).first() })
        cart.binding.allFilterChip.performClick()
        waitUntil { cart.recyclerView.adapter?.itemCount == 4 }
        assertTrue(rows(cart.recyclerView).any { "Open office hours" in texts(it) })
        assertTrue(cart.binding.allFilterChip.isSelected)
    }

    @Test
    fun signingOffRemovesTheSignUp() {
        val cart = openCart()
        rows(cart.recyclerView)[1].findViewById<View>(R.id.btnMeetingCartSignOff).performClick()
        waitUntil { snackbar() == app.getString(R.string.fragment_meeting_date_sign_off_success_message_male) }
        assertTrue((0 until server.data().getJSONArray("meeting_participants").length())
            .none { server.data().getJSONArray("meeting_participants").getJSONObject(it).optString("user_id") == "1001" })
        waitUntil { cart.recyclerView.adapter?.itemCount == 0 }
    }
}
