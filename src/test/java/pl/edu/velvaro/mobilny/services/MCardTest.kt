package pl.edu.velvaro.mobilny.services

import androidx.appcompat.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.evdatra.MCardFragment

@RunWith(RobolectricTestRunner::class)
class MCardTest : ServicesTestSupport() {
    private fun orders() = server.data().getJSONArray("mcard_orders")

    @Test
    fun orderAnMCardCopyItsTokenAndRevokeItAfterConfirming() {
        signIn("Anna Nowak")
        val main = main()
        val screen = open(main, MCardFragment())
        waitUntil { screen.mainView.visibility == View.VISIBLE }
        val status = screen.binding.statusInfo
        assertEquals("mLegitymacja dostępna", status.titleView.text.toString())
        assertEquals(View.GONE, screen.binding.qrCode.visibility)

        status.actionButton.performClick()
        waitUntil { orders().length() == 1 && status.titleView.text.toString() == "mLegitymacja gotowa do pobrania" }
        val token = orders().getJSONObject(0).getString("token")
        assertTrue(screen.binding.qrCode.contentView.text.toString().endsWith(token))
        screen.binding.qrCode.actionButton.performClick()
        assertEquals(token, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        assertEquals(View.VISIBLE, screen.binding.revokeCard.visibility)

        screen.binding.revokeCard.actionButton.performClick()
        var question: AlertDialog? = null
        waitUntil { question = ShadowDialog.getLatestDialog() as AlertDialog?; question != null }
        question!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { orders().getJSONObject(0).getString("status") == "revoked" && status.titleView.text.toString() == "mLegitymacja dostępna" }
        assertEquals(View.GONE, screen.binding.revokeCard.visibility)
    }

    @Test
    fun withoutAnIdCardTheMCardCannotBeOrdered() {
        signIn("Anna Nowak")
        server.data().getJSONArray("cards").remove(0)
        val main = main()
        val screen = open(main, MCardFragment())
        waitUntil { screen.mainView.visibility == View.VISIBLE }
        assertEquals("mLegitymacja niedostępna", screen.binding.statusInfo.titleView.text.toString())
        assertEquals(View.GONE, screen.binding.statusInfo.actionButton.visibility)
        assertEquals(0, orders().length())
    }
}
