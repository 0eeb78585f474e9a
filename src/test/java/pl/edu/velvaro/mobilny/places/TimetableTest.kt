package pl.edu.velvaro.mobilny.places

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.entities.apisrv.ApiVersion
import pl.edu.velvaro.mobilny.timetable.TimetableEntryDialogFragment
import pl.edu.velvaro.mobilny.timetable.TimetableFragment
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.setApiVersion
import utils.FragmentNavigator

/**
 * The signed-in user's timetable: today's and the week's classes, an entry's dialog and its room.
 */
@RunWith(RobolectricTestRunner::class)
class TimetableTest : AppTestSupport() {
    /** Signs in as the user the way the login screen does, without it. */
    private fun signIn(userId: String) = runBlocking {
        val page = URL(UsosApi.requestToken("mobilny://callback"))
        val approval = URL(page, "authorize?" + page.query + "&user_id=" + userId).openConnection() as HttpURLConnection
        approval.instanceFollowRedirects = false
        val verifier = approval.getHeaderField("Location").substringAfter("oauth_verifier=")
        UsosApi.accessToken(app, verifier)
    }

    private fun texts(view: View) = (0 until (view as ViewGroup).childCount).map { (view.getChildAt(it) as TextView).text.toString() }

    @Test
    fun theTimetableShowsTodayThenTheWeekAndAnEntryOpensItsRoom() {
        signIn("1001")
        setApiVersion(ApiVersion("7.2.0.0-1"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val timetable = TimetableFragment()
        FragmentNavigator.navigate(timetable, main.supportFragmentManager)
        main.supportFragmentManager.executePendingTransactions()
        waitUntil { timetable.mainView.visibility == View.VISIBLE }
        val page = main.findViewById<View>(R.id.layout)
        assertTrue(texts(page)[1].startsWith("08:00-09:30 WYK Programming A101"))

        main.findViewById<View>(R.id.textViewWeek).performClick()
        // a header per day, the lecture every day and Tuesday's exam
        assertEquals(7 + 7 + 1, texts(page).size)
        assertEquals("Wtorek", texts(page)[2].substringBefore(" "))
        (page as ViewGroup).getChildAt(4).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val dialog = main.supportFragmentManager.findFragmentByTag("timetableEntry") as TimetableEntryDialogFragment
        val shown = dialog.dialog!!
        assertEquals("Egzamin", shown.findViewById<TextView>(R.id.textViewClasstype).text.toString())
        assertEquals("sala A102, budynek A", shown.findViewById<TextView>(R.id.textViewRoomNumber).text.toString())

        shown.findViewById<View>(R.id.textViewRoomNumber).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val room = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as RoomTimetableFragment
        assertEquals("102", room.arguments!!.getString("room_id"))
    }
}
