package pl.edu.velvaro.mobilny.services

import android.view.View
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment

@RunWith(RobolectricTestRunner::class)
class ReceiveDocumentTest : ServicesTestSupport() {
    private val document get() = server.data().getJSONArray("admdocs").getJSONObject(0)

    private fun openReceive(): Pair<pl.edu.velvaro.mobilny.MainActivity, ReceiveAdministrativeDocumentFragment> {
        signIn("Anna Nowak")
        val main = main()
        val fragment = open(main, ReceiveAdministrativeDocumentFragment().apply { arguments = bundleOf("DOCUMENT_ID" to "501") })
        waitUntil { fragment.mainView.visibility == View.VISIBLE }
        return main to fragment
    }

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneReceivesTheDocument() {
        val (main, fragment) = openReceive()
        assertTrue(fragment.binding.codeSentText.text.contains("anna.nowak@uczelnia.example"))

        fragment.binding.inputField.setText("000000x")
        fragment.binding.receiveButton.performClick()
        waitUntil { fragment.binding.inputField.error != null }
        assertEquals("Wrong receive code", fragment.binding.inputField.error.toString())
        assertEquals("000000x", fragment.binding.inputField.text.toString())

        fragment.binding.inputField.setText(document.getString("receive_code"))
        fragment.binding.receiveButton.performClick()
        waitUntil { fragment.documentReceived }
        main.supportFragmentManager.executePendingTransactions()
        assertFalse(fragment.isAdded)
        assertEquals("Odebrany", document.getJSONObject("status").getString("pl"))
    }

    @Test
    fun theThirdFailureClearsTheFieldAndANewCodeCanBeSent() {
        val (_, fragment) = openReceive()
        repeat(3) {
            fragment.binding.inputField.setText("bad")
            fragment.binding.inputField.error = null
            fragment.binding.receiveButton.performClick()
            waitUntil { fragment.binding.inputField.error != null }
        }
        assertEquals("", fragment.binding.inputField.text.toString())

        val firstCode = document.getString("receive_code")
        document.put("receive_code", "used")
        fragment.binding.newCodeButton.performClick()
        waitUntil { document.getString("receive_code") != "used" }
        assertEquals(0, document.getInt("failure_count"))
        assertNull(fragment.binding.inputField.error)
        assertTrue(firstCode.length == 6)
    }
}
