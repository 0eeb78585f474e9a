/*
 * Checks the mail section through the app against the test server: a message sent from a course
 * group's mail button and then listed in the history, a message deleted after confirmation, and a
 * message to a unit whose address comes from the chosen category. The server's mail_messages
 * array, read through messages(), starts with one message. page<T>() finds a tab's page once it
 * has a view, since the pages are created after the mail screen itself.
 */
package pl.edu.velvaro.mobilny.umail

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.attendance.confirm
import pl.edu.velvaro.mobilny.attendance.openGroup
import pl.edu.velvaro.mobilny.seldarel.MeetingsTestSupport
import pl.edu.velvaro.mobilny.units.UnitFragment

/**
 * The mail section of Jan Kowalski (drawer item), and the course group screen's mail button.
 */
@RunWith(RobolectricTestRunner::class)
class MailTest : MeetingsTestSupport() {
    private fun messages(): List<JSONObject> =
        server.data().getJSONArray("mail_messages").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun openMail(): UsosMailFragment {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_umail, 0)
        return screen()
    }

    /** The mail section's page of type T, once it has a view. */
    private inline fun <reified T : Fragment> page(): T {
        var found: T? = null
        waitUntil { found = main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }; found != null }
        return found!!
    }

    @Test
    fun aMessageToTheGroupIsSentAndShownInTheHistory() {
        // The group screen's header holds the mail button that opens the send form for that group.
        openGroup().header.findViewById<View>(R.id.imageButtonGroupMail).performClick()
        val form = screen<UsosMailSendMessageFragment>()
        form.binding.titleLayout.editText!!.setText("Kolokwium")
        form.binding.messageLayout.editText!!.setText("Kolokwium w poniedziałek.")
        form.binding.sendButton.performClick()
        // The server started with one message, so the second is the one sent here.
        waitUntil { messages().size == 2 }
        // Recipients are stored as member ids joined by bars, here the group's three members.
        assertEquals("1001|1002|1003", messages()[1].getString("recipients"))
        // After sending, the app is back on the group screen.
        screen<GroupFragment>()
        openMail()
        val history = page<UsosMailHistoryFragment>()
        // The history lists the newest first; each row's first text is the title.
        assertEquals(listOf("Kolokwium", "Zmiana sali"), rows(history.recyclerView).map { texts(it).first() })
    }

    @Test
    fun aMessageIsDeletedFromTheHistoryAfterConfirmation() {
        signIn("Jan Kowalski")
        openMail()
        val history = page<UsosMailHistoryFragment>()
        // Deletes the first history row, the only message stored.
        rows(history.recyclerView)[0].findViewById<View>(R.id.deleteButton).performClick()
        confirm()
        // the snackbar is read before the list's reload, which may outlast it; the server's list by its length alone
        waitUntil { snackbar() == app.getString(R.string.fragment_umail_message_delete_success) }
        // The server no longer holds any message.
        assertEquals(0, server.data().getJSONArray("mail_messages").length())
        waitUntil { history.recyclerView.adapter?.itemCount == 0 }
    }

    @Test
    fun writingToAUnitUsesTheAddressOfTheChosenCategory() {
        signIn("Jan Kowalski")
        // Tab index 2 holds the form for writing to a unit.
        openMail().requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        val form = page<UsosMailSendMessageToUnitFragment>()
        // The unit picker opens as a separate screen.
        form.requireView().findViewById<View>(R.id.unitButton).performClick()
        val units = screen<UsosMailUnitSelectFragment>()
        rows(units.recyclerView).first { "Student Affairs Office" in texts(it) }.performClick()
        // Picking a unit returns to the mail section with that unit set in the form.
        screen<UsosMailFragment>()
        val spinner = form.requireView().findViewById<Spinner>(R.id.categorySpinner)
        // The unit's categories load after it is picked; two are expected here.
        waitUntil { spinner.adapter?.count == 2 }
        spinner.setSelection(1)
        val write = form.requireView().findViewById<View>(R.id.writeButton)
        // Writing stays disabled until a category with an address is chosen.
        waitUntil { write.isEnabled }
        write.performClick()
        // Writing hands off through a mailto intent with the second category's address;
        // nextStarted reads the intent the activity started.
        assertEquals("mailto:legitymacje@uczelnia.example", nextStarted(main).dataString)
        form.requireView().findViewById<View>(R.id.unitPageButton).performClick()
        val unit = screen<UnitFragment>()
        // The unit screen counts as loaded once it shows a name.
        waitUntil { unit.view?.findViewById<TextView>(R.id.textViewUnitName)?.text?.isNotEmpty() == true }
    }
}
