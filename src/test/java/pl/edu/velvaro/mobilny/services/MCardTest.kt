/*
 * Robolectric tests of the mobile ID card. They cover ordering it from the documents hub, copying
 * its token, and revoking it after a confirm dialog. They also check the screens when the ID card
 * entry is removed and when card support is switched off. The seeded mcard_orders, cards and
 * mcards_support values drive each case, and edits to them are made before main() so the screens
 * load them. After each click the tests wait on both the stored orders and the status title,
 * because both change asynchronously.
 */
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
import com.google.android.material.navigation.NavigationView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.evdatra.EvdaTraFragment
import pl.edu.velvaro.mobilny.evdatra.MCardFragment

@RunWith(RobolectricTestRunner::class)
class MCardTest : ServicesTestSupport() {
    /**
     * Reads the order array again on every call, so length and status checks see orders added
     * after a click.
     */
    private fun orders() = server.data().getJSONArray("mcard_orders")

    @Test
    fun theDocumentsHubOpensTheMCardWhichIsOrderedCopiedAndRevokedAfterConfirming() {
        signIn("Anna Nowak")
        val main = main()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_evdatra, 0)
        main.supportFragmentManager.executePendingTransactions()
        val hub = shown(main) as EvdaTraFragment
        waitUntil { hub.mainView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, hub.mCardEntry.visibility)
        hub.mCardEntry.actionButton.performClick()
        main.supportFragmentManager.executePendingTransactions()
        val screen = shown(main) as MCardFragment
        waitUntil { screen.mainView.visibility == View.VISIBLE }
        val status = screen.binding.statusInfo
        assertEquals("mLegitymacja dostępna", status.titleView.text.toString())
        // With no order yet, the QR code block stays hidden.
        assertEquals(View.GONE, screen.binding.qrCode.visibility)

        status.actionButton.performClick()
        waitUntil { orders().length() == 1 && status.titleView.text.toString() == "mLegitymacja gotowa do pobrania" }
        val token = orders().getJSONObject(0).getString("token")
        // The QR block's text ends with the token of the order just stored, which ties the code
        // shown to that order.
        assertTrue(screen.binding.qrCode.contentView.text.toString().endsWith(token))
        screen.binding.qrCode.actionButton.performClick()
        assertEquals(token, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        assertEquals(View.VISIBLE, screen.binding.revokeCard.visibility)

        screen.binding.revokeCard.actionButton.performClick()
        var question: AlertDialog? = null
        // The confirmation is a plain dialog, not a fragment, so it is found through
        // ShadowDialog's latest dialog.
        waitUntil { question = ShadowDialog.getLatestDialog() as AlertDialog?; question != null }
        question!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Revoking keeps the order but sets its status to revoked, and the title returns to the
        // available state.
        waitUntil { orders().getJSONObject(0).getString("status") == "revoked" && status.titleView.text.toString() == "mLegitymacja dostępna" }
        assertEquals(View.GONE, screen.binding.revokeCard.visibility)
    }

    @Test
    fun withoutAnIdCardTheMCardCannotBeOrdered() {
        signIn("Anna Nowak")
        // Removing the seeded card entry before the screen loads must yield the unavailable title,
        // no order button and no order stored.
        server.data().getJSONArray("cards").remove(0)
        val main = main()
        val screen = open(main, MCardFragment())
        waitUntil { screen.mainView.visibility == View.VISIBLE }
        assertEquals("mLegitymacja niedostępna", screen.binding.statusInfo.titleView.text.toString())
        assertEquals(View.GONE, screen.binding.statusInfo.actionButton.visibility)
        assertEquals(0, orders().length())
    }

    @Test
    fun withoutMCardsTheHubOffersOnlyTheApp() {
        signIn("Anna Nowak")
        // With mcards_support false, the hub hides the card entry and its app entry offers the
        // download action.
        server.data().put("mcards_support", false)
        val hub = open(main(), EvdaTraFragment())
        waitUntil { hub.mainView.visibility == View.VISIBLE }
        assertEquals(View.GONE, hub.mCardEntry.visibility)
        assertEquals(app.getString(R.string.fragment_evdatra_download_app_action), hub.appEntry.actionButton.text.toString())
    }
}
