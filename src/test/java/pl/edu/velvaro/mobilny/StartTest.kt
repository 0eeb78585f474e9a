/*
 * Follows start-up from the splash: the crash-report question; the choice between login, main and
 * the version-error screen; login through the browser approval page; demo mode; and the main
 * window finishing when its back stack empties. Tests that are not about the question call
 * crashReportsAnswered first, so the splash goes straight on.
 */
package pl.edu.velvaro.mobilny

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.ui.DisplaySettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.UsosApi

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestSupport() {

    @Test
    fun startUpLoadsClassTypeColours() {
        // No activity is started in this test; the five colour definitions are expected to be
        // present already when it begins.
        assertEquals(0xFF1565C0.toInt(), DisplaySettings.colorDefinitions["WYK"])
        assertEquals(5, DisplaySettings.colorDefinitions.size)
    }

    @Test
    fun freshStartAsksAboutCrashReportsThenLogsInAndOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var question: AlertDialog? = null
        // The question appears after background work, so the test polls until Robolectric has seen
        // a dialog.
        waitUntil { question = ShadowDialog.getLatestDialog() as AlertDialog?; question != null }
        assertEquals(app.getString(R.string.settings_crashlytics_ask),
            question!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        question!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // The answer is saved asynchronously; accepting stores true.
        waitUntil { preferences.contains("crashlytics_enabled") }
        assertTrue(preferences.getBoolean("crashlytics_enabled", false))

        // With no saved tokens the splash is expected to hand over to login and finish itself.
        val loginIntent = nextStarted(splash)
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)
        assertTrue(splash.isFinishing)

        val login = start<LoginActivity>(loginIntent)
        login.get().binding.loginButton.performClick()
        val browser = nextStarted(login.get())
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Approval yields a redirect. Its Location is delivered to the login activity as a new
        // intent, which is expected to store the tokens and open main.
        approveInBrowser(login, browser, "Anna Nowak")

        val main = nextStarted(login.get())
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(login.get().isFinishing)
        // Tokens are reloaded from preferences to confirm they were written, not only held in
        // memory.
        UsosApi.loadSavedApiTokens(app)
        assertTrue(UsosApi.hasTokens)
    }

    @Test
    fun savedTokensOpenMainAndForwardGradesExtras() {
        crashReportsAnswered()
        // A saved token and secret make the splash treat the user as signed in and go straight to
        // main.
        app.getSharedPreferences("usos_api", 0).edit().putString("token", "t").putString("token_secret", "s").commit()
        val launch = Intent(app, SplashActivity::class.java).putExtra("GRADES", "1")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val main = nextStarted(splash)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The GRADES extra is expected to arrive nested in a bundle extra of the same name rather
        // than copied as a plain string.
        assertEquals("1", main.getBundleExtra("GRADES")!!.getString("GRADES"))
    }

    @Test
    fun serverOutsideTheSupportedVersionsOpensTheBadVersionScreen() {
        crashReportsAnswered()
        // One version below the supported range and one above it. Each must open the error screen
        // with the matching title and description, and the splash must finish.
        for ((version, title, description) in listOf(
            Triple("6.3.0.0-0", R.string.api_version_too_low, R.string.api_version_too_low_description),
            Triple("8.1.0.0-0", R.string.api_version_too_high, R.string.api_version_too_high_description)
        )) {
            server.data().getJSONObject("installation").put("machine_version", version)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val intent = nextStarted(splash)
            assertEquals(BadApiVersionActivity::class.java.name, intent.component!!.className)
            val screen = start<BadApiVersionActivity>(intent).get()
            assertEquals(app.getString(title), screen.findViewById<TextView>(R.id.error_title).text.toString())
            assertEquals(app.getString(description), screen.findViewById<TextView>(R.id.error_description).text.toString())
            assertTrue(splash.isFinishing)
        }
    }

    @Test
    fun unreachableServerSkipsTheVersionCheck() {
        crashReportsAnswered()
        // With the server down the version cannot be read, and start-up is expected to continue to
        // login instead of stopping.
        server.stop()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun demoRunAsksThenLogsIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login.get().binding.demoRunButton.performClick()
        var question: AlertDialog? = null
        waitUntil { question = ShadowDialog.getLatestDialog() as AlertDialog?; question != null }
        question!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val browser = nextStarted(login.get())
        assertTrue(UsosApi.demoRunEnabled)
        // Demo mode must be on, and the browser must open this server's authorize page with a
        // request token.
        assertTrue(browser.dataString!!.startsWith(server.url() + "services/oauth/authorize?oauth_token="))
    }

    @Test
    fun showLoginAgainReopensTheSameApprovalPage() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login.get().binding.loginButton.performClick()
        val first = nextStarted(login.get())
        login.get().binding.showLoginButton.performClick()
        // Show login again must reuse the first request token, so both intents carry the same URL.
        assertEquals(first.dataString, nextStarted(login.get()).dataString)
    }

    @Test
    fun mainWindowFinishesWhenItsBackStackEmpties() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the home screen is the first entry
        waitUntil { main.supportFragmentManager.backStackEntryCount == 1 }
        assertFalse(main.isFinishing)
        // Popping the home entry empties the back stack, which is expected to finish the activity.
        main.supportFragmentManager.popBackStack()
        waitUntil { main.isFinishing }
    }
}
