/*
 * Drives the About dialog and the login screen's mail button through real activities and checks
 * the intents they fire. nextStarted runs the main looper until the activity has recorded a start,
 * so a click that works in the background still counts.
 */
package pl.edu.velvaro.mobilny

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.features.FeaturesFragment

@RunWith(RobolectricTestRunner::class)
class AboutLoginTest : AppTestSupport() {

    /**
     * Robolectric keeps track of every dialog shown, so the latest one is the dialog this menu
     * click opened.
     */
    private fun openAbout(main: MainActivity): AlertDialog {
        shadowOf(main).clickMenuItem(R.id.action_about)
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun aboutOpensTheLicencesAndSevenTapsTheFeatures() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val about = openAbout(main)
        about.findViewById<View>(R.id.aboutLicenses)!!.performClick()
        // Opening the licences is expected to close the About dialog as well, so the dialog is
        // opened again afterwards.
        assertEquals(OssLicensesMenuActivity::class.java.name, nextStarted(main).component!!.className)
        assertFalse(about.isShowing)

        val again = openAbout(main)
        // Six logo taps leave the dialog up. The next tap, on the title, switches to the features
        // screen through a fragment transaction, so the test waits for the container's fragment to
        // change.
        repeat(6) { again.findViewById<View>(R.id.aboutLogo)!!.performClick() }
        assertTrue(again.isShowing)
        again.findViewById<View>(R.id.aboutTitle)!!.performClick()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.fragment_container) is FeaturesFragment }
        assertFalse(again.isShowing)
    }

    @Test
    fun loginOffersMailToTheAdministrator() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.adminMailButton.performClick()
        val mail = nextStarted(login)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The button sends a mailto URI with SENDTO, which hands the address to a mail app instead
        // of sending anything itself.
        assertEquals("mailto:admin@university.example", mail.dataString)
    }
}
