package pl.edu.velvaro.mobilny

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.preference.PreferenceManager
import apistub.ApiServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.UsosApi

/**
 * Starts the API stand-in on a free port, points the app at it and stops it after the test.
 */
abstract class AppTestSupport {
    lateinit var server: ApiServer
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = ApiServer().start(0)
        UsosApi.baseUrl = server.url()
        UsosApi.loadSavedApiTokens(app)
        UsosApi.setDemoRun(false)
        // models kept by an earlier test's screens would stand in for this test's data
        UsosViewModel.clearCache()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The crash-report question was answered before, so the splash does not ask it. */
    fun crashReportsAnswered() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("crashlytics_enabled", false).commit()
    }

    /** Runs the main looper, with its clock, until condition holds (background calls included). */
    fun waitUntil(condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /** What block leaves uncaught on the main thread (on a device, a crash), coroutines' failures included. */
    fun uncaught(block: () -> Unit): List<Throwable> {
        val thread = Thread.currentThread()
        val before = thread.uncaughtExceptionHandler
        val caught = mutableListOf<Throwable>()
        thread.setUncaughtExceptionHandler { _, e -> caught.add(e) }
        try {
            block()
        } finally {
            thread.uncaughtExceptionHandler = before
        }
        return caught
    }

    /** Waits for activity to start another one and returns its intent. */
    fun nextStarted(activity: Activity): Intent {
        var intent: Intent? = null
        waitUntil { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    /**
     * Approves the request token on the stand-in's page as the named user, the way the browser
     * would, and hands the redirect back to the login activity.
     */
    fun approveInBrowser(login: ActivityController<LoginActivity>, authorizePage: Intent, userName: String) {
        val page = URL(authorizePage.dataString).readText()
        val link = Regex("href=\"([^\"]*)\">Approve as $userName<").find(page)!!.groupValues[1]
        val approval = URL(URL(authorizePage.dataString), link).openConnection() as HttpURLConnection
        approval.instanceFollowRedirects = false
        login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(approval.getHeaderField("Location"))))
    }

    /** Signs the seeded user in through the login screen and the stand-in's approval page. */
    fun signInAs(userName: String) {
        val login = start<LoginActivity>(Intent(app, LoginActivity::class.java))
        login.get().binding.loginButton.performClick()
        approveInBrowser(login, nextStarted(login.get()), userName)
        nextStarted(login.get())
        UsosApi.loadSavedApiTokens(app)
    }

    fun <T : Activity> start(intent: Intent): ActivityController<T> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup()
    }
}
