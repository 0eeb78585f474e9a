/*
 * Robolectric tests of administrative documents. They cover receiving one with a code, downloading
 * a received one through DownloadManager, dropping the download listener when the list is left,
 * and the state after three wrong codes. openList and openReceive chain from the drawer to the
 * receive screen and check the card's footer tint on the way. The seeded admdocs entry is changed
 * before main() to give a received document. The download test fetches the request's URL itself
 * and calls the completion receivers by hand.
 */
package pl.edu.velvaro.mobilny.services

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import app.velrovik.AdministrativeDocumentItemView
import com.google.android.material.navigation.NavigationView
import java.net.URL
import org.json.JSONArray
import org.robolectric.Shadows.shadowOf
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.administrativedocs.AdministrativeDocumentsFragment
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment

@RunWith(RobolectricTestRunner::class)
class ReceiveDocumentTest : ServicesTestSupport() {
    /**
     * A getter, so each use reads the first admdocs entry again and sees fields changed after a
     * click.
     */
    private val document get() = server.data().getJSONArray("admdocs").getJSONObject(0)

    /** The drawer's documents list, with its cards shown. */
    private fun openList(main: MainActivity): AdministrativeDocumentsFragment {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_administrative_documents, 0)
        main.supportFragmentManager.executePendingTransactions()
        val list = shown(main) as AdministrativeDocumentsFragment
        // Also waits for exactly one card, because card() reads only child 0.
        waitUntil { list.mainView.visibility == View.VISIBLE && list.documentsContainer.childCount == 1 }
        return list
    }

    private fun card(list: AdministrativeDocumentsFragment) = (list.documentsContainer.getChildAt(0) as AdministrativeDocumentItemView).binding

    private fun openReceive(): Pair<MainActivity, ReceiveAdministrativeDocumentFragment> {
        signIn("Anna Nowak")
        val main = main()
        val card = card(openList(main))
        // The footer tint marks a document still to receive; the assertion relies on
        // PorterDuffColorFilter comparing by colour and mode.
        assertEquals(PorterDuffColorFilter(app.getColor(R.color.admdocToReceiveBackground), PorterDuff.Mode.MULTIPLY), card.footerText.background.colorFilter)
        card.actionButton.performClick()
        main.supportFragmentManager.executePendingTransactions()
        val fragment = shown(main) as ReceiveAdministrativeDocumentFragment
        waitUntil { fragment.mainView.visibility == View.VISIBLE }
        return main to fragment
    }

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneReceivesTheDocument() {
        val (main, fragment) = openReceive()
        assertTrue(fragment.binding.codeSentText.text.contains("anna.nowak@uczelnia.example"))

        // A wrong code is refused with a field error, and the typed text is left in place.
        fragment.binding.inputField.setText("000000x")
        fragment.binding.receiveButton.performClick()
        waitUntil { fragment.binding.inputField.error != null }
        assertEquals("Wrong receive code", fragment.binding.inputField.error.toString())
        assertEquals("000000x", fragment.binding.inputField.text.toString())

        fragment.binding.inputField.setText(document.getString("receive_code"))
        fragment.binding.receiveButton.performClick()
        // documentReceived turns true once the right code is accepted. The fragment then removes
        // itself, which is checked after pending transactions run.
        waitUntil { fragment.documentReceived }
        main.supportFragmentManager.executePendingTransactions()
        assertFalse(fragment.isAdded)
        // The stored Polish status is now the received one.
        assertEquals("Odebrany", document.getJSONObject("status").getString("pl"))
    }

    @Test
    fun aReceivedDocumentIsDownloadedThroughTheDownloadManager() {
        signIn("Anna Nowak")
        // Allowing get_document and giving a blob id turns the seeded entry into a received
        // document with a download button.
        document.put("allowed_actions", JSONArray().put("get_document")).put("blobbox_id", "blob-501")
        val main = main()
        val card = card(openList(main))
        assertEquals(PorterDuffColorFilter(app.getColor(R.color.admdocReceivedBackground), PorterDuff.Mode.MULTIPLY), card.footerText.background.colorFilter)
        val download = card.primaryButton
        assertEquals(View.VISIBLE, download.visibility)
        download.performClick()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        waitUntil { downloads.requestCount == 1 }
        val request = shadowOf(downloads.getRequest(0))
        // what the download manager would fetch, with the request's own headers
        val file = URL(request.uri.toString()).openConnection().apply {
            request.requestHeaders.forEach { setRequestProperty(it.first, it.second) }
        }
        assertEquals("%PDF-1.4 Decyzja o stypendium", file.getInputStream().reader().readText())

        // The request is marked successful before the completion intent is delivered.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // as on a device, the receiver is handed the activity that registered it
        val completed = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)
        // Every receiver registered for the completion action is called directly instead of a
        // broadcast being sent.
        shadowOf(app).registeredReceivers.filter { it.intentFilter.hasAction(completed.action) }.forEach { it.broadcastReceiver.onReceive(main, completed) }
        // The downloaded message is searched for across the activity's whole window, not only the
        // list.
        waitUntil { texts(main.window.decorView).contains(app.getString(R.string.fragment_administrative_documents_downloaded)) }
    }

    /**
     * Leaving the list after a download has started must unregister the completion receiver.
     */
    @Test
    fun leavingTheListBeforeTheDownloadEndsGivesUpWaitingForIt() {
        signIn("Anna Nowak")
        document.put("allowed_actions", JSONArray().put("get_document")).put("blobbox_id", "blob-501")
        val main = main()
        card(openList(main)).primaryButton.performClick()
        waitUntil { shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).requestCount == 1 }
        // popBackStackImmediate runs the removal at once, so the receiver check below needs no
        // wait.
        main.supportFragmentManager.popBackStackImmediate()
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) })
    }

    /**
     * Three wrong codes empty the field. Asking for a new code then replaces the stored code and
     * resets failure_count to 0.
     */
    @Test
    fun theThirdFailureClearsTheFieldAndANewCodeCanBeSent() {
        val (_, fragment) = openReceive()
        repeat(3) {
            fragment.binding.inputField.setText("bad")
            // The error is cleared before each try, so the wait sees this attempt's error and not
            // the previous one's.
            fragment.binding.inputField.error = null
            fragment.binding.receiveButton.performClick()
            waitUntil { fragment.binding.inputField.error != null }
        }
        assertEquals("", fragment.binding.inputField.text.toString())

        val firstCode = document.getString("receive_code")
        // Overwriting the stored code with a marker lets the wait detect when the new-code request
        // writes a fresh one.
        document.put("receive_code", "used")
        fragment.binding.newCodeButton.performClick()
        waitUntil { document.getString("receive_code") != "used" }
        assertEquals(0, document.getInt("failure_count"))
        assertNull(fragment.binding.inputField.error)
        // firstCode was read before the overwrite, so this checks that the seeded code has six
        // characters.
        assertTrue(firstCode.length == 6)
    }
}
