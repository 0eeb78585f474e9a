/*
 * Tests of the messaging service: each push is built as a RemoteMessage data map, passed to
 * onMessageReceived, and the notifications it posts are read back from the shadow
 * NotificationManager. A notification's content intent is taken from its PendingIntent and used to
 * start the activity it opens, so what the user reaches is checked too. Other tests cover how a
 * new token is stored and sent once a user is signed in, and how exam-session and test-node pushes
 * read dashboard data ahead of time so the dashboard can open without the server.
 */
package pl.edu.velvaro.mobilny.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.PreferencesStore
import bd.FirebaseUserState
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.NewLoginCodeActivity
import pl.edu.velvaro.mobilny.dashboard.DashboardViewModel
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment
import time.Clock

@RunWith(RobolectricTestRunner::class)
class PushTest : AppTestSupport() {
    /**
     * The service is set up on first use, once for each test instance.
     */
    private val service by lazy { Robolectric.setupService(MessagingService::class.java) }
    /**
     * The getter reads the manager again on every use, so counts reflect what has been posted up
     * to that point.
     */
    private val notifications
        get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun deliver(vararg data: Pair<String, String>) = service.onMessageReceived(RemoteMessage(mapOf(*data)))

    /**
     * single fails the test when no notification, or more than one, has this text.
     */
    private fun posted(text: String): Notification =
        notifications.single { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == text }

    private fun Notification.opens(): Intent = shadowOf(contentIntent).savedIntent

    @Test
    fun aLoginCodePushOpensTheCodeWithItsCountdown() {
        // Times are in seconds. The code was issued 30 seconds ago and is valid for 90 more, so
        // the window is 120 seconds and about 90 of 120, or 0.75, of it is left.
        val now = Clock.now() / 1000
        deliver("type" to "login_code", "data__code" to "482913", "message__pl" to "Logowanie w dziekanacie",
            "data__issued" to "${now - 30}", "data__valid_until" to "${now + 90}")
        val notification = posted("Logowanie w dziekanacie")
        // The push has no title, so the fallback title is used.
        assertEquals(app.getString(R.string.notify_login_code_fallback), notification.extras.getString(Notification.EXTRA_TITLE))
        val intent = notification.opens()
        assertEquals(NewLoginCodeActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(NewLoginCodeActivity::class.java, intent).setup().get()
        assertEquals("482913", screen.findViewById<TextView>(R.id.codeValueTextView).text.toString())
        assertEquals("Logowanie w dziekanacie", screen.findViewById<TextView>(R.id.operationTitleTextView).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.timerWrapView).visibility)
        // Waiting for a scale below 1 shows the countdown has started; the tolerance below allows
        // for time passing during the test.
        waitUntil { screen.findViewById<View>(R.id.timerView).scaleX < 1f }
        assertEquals(0.75f, screen.findViewById<View>(R.id.timerView).scaleX, 0.02f)

        // without a code nothing is posted
        val before = notifications.size
        // This login-code push has no code.
        deliver("type" to "login_code", "message__pl" to "Bez kodu")
        assertEquals(before, notifications.size)
    }

    @Test
    fun eventPushesOpenTheMainWindowTheDetailsPageOrTheReportToSign() {
        // A push with no type uses its event type name as the title, and its data keys go into the
        // intent as extras.
        deliver("event_type_dict__name__pl" to "Nowa ocena", "message__pl" to "Wystawiono ocenę z fizyki", "data__grade" to "5")
        val event = posted("Wystawiono ocenę z fizyki")
        assertEquals("Nowa ocena", event.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(MainActivity::class.java.name, event.opens().component!!.className)
        assertEquals("5", event.opens().getStringExtra("data__grade"))

        // A notification push with a details URL opens that URL in a view intent.
        deliver("type" to "notification", "message__pl" to "Zmiana w planie", "data__details_url" to "https://uczelnia.example/plan")
        val details = posted("Zmiana w planie")
        assertEquals(app.getString(R.string.events_notification_message), details.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(Intent.ACTION_VIEW, details.opens().action)
        assertEquals("https://uczelnia.example/plan", details.opens().dataString)

        deliver("type" to "theses", "event" to "theses/exam_report_to_sign", "data__report_id" to "DER-1")
        val report = posted(app.getString(R.string.theses_sign_notification_message)).opens()
        assertEquals("EXAM_REPORT_TO_SIGN", report.getStringExtra("ACTION"))
        assertEquals("DER-1", report.getStringExtra("REPORT_ID"))
        // a second report to sign leaves the first notification opening its own
        deliver("type" to "theses", "event" to "theses/exam_report_to_sign", "data__report_id" to "DER-2")
        // Each report notification keeps its own report id; the ids are sorted because the order
        // of the posted notifications is not fixed.
        assertEquals(listOf("DER-1", "DER-2"), notifications.filter { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ==
            app.getString(R.string.theses_sign_notification_message) }.map { it.opens().getStringExtra("REPORT_ID") }.sorted())
        val count = notifications.size
        // Any other theses event posts nothing.
        deliver("type" to "theses", "event" to "theses/other", "data__report_id" to "78")
        assertEquals(count, notifications.size)

        // the main window opens the report for its signer
        signInAs("Jan Kowalski")
        // The notification's own intent starts the main window, which opens the report to sign in
        // its container.
        val main = Robolectric.buildActivity(MainActivity::class.java, report).setup().get()
        val toSign = main.supportFragmentManager.run { executePendingTransactions(); findFragmentById(R.id.fragment_container) }
            as SignDiplomaExamReportFragment
        waitUntil { toSign.mainView.visibility == View.VISIBLE }
        assertEquals("A mobile app for students", toSign.requireView().findViewById<TextView>(R.id.thesisTitle).text.toString())
        assertEquals(View.VISIBLE, toSign.signButton.visibility)
    }

    @Test
    fun aNewTokenIsSentForTheSignedInUserAndRemembered() {
        service.onNewToken("token-before-login")
        // Before sign-in, the token is neither stored for a user nor sent to the server.
        waitUntil { PreferencesStore[PreferencesStore.PreferenceKey.FIREBASE_USER] == null && !server.data().has("fcm_tokens") }

        signInAs("Anna Nowak")
        service.onNewToken("token-1")
        waitUntil { (PreferencesStore[PreferencesStore.PreferenceKey.FIREBASE_USER] as FirebaseUserState?)?.tokenSent == true }
        // Once a user is signed in, the token is sent and stored under that user's id.
        assertEquals("token-1", server.data().getJSONObject("fcm_tokens").getString("1001"))
    }

    @Test
    fun examSessionAndTestNodePushesReadTheDashboardAgain() {
        signInAs("Anna Nowak")
        // One grade is added before the first push and another before the second, so each grade
        // shows which push read the data.
        server.data().getJSONArray("dashboard_grades").put(JSONObject()
            .put("user_id", "1001").put("course_name", JSONObject().put("pl", "Chemia")))
        deliver("type" to "exam_session", "examrep_id" to "12", "exam_session_number" to "2", "operation" to "update")
        server.data().getJSONArray("dashboard_grades").put(JSONObject()
            .put("user_id", "1001").put("course_name", JSONObject().put("pl", "Biologia")))
        deliver("type" to "test_node", "event" to "crstests/points", "node_id" to "5", "operation" to "update")
        // a push without its keys syncs nothing
        deliver("type" to "exam_session", "exam_id" to "12", "operation" to "update")

        val dashboard = DashboardViewModel(Bundle.EMPTY)
        // load is called again on each poll until the grade added before the second push appears.
        waitUntil {
            dashboard.load()
            dashboard.model.value?.grades?.items?.any { it.name.pl == "Biologia" } == true
        }
        // the opening comes from what the pushes read: the server is not asked again
        server.stop()
        val offline = DashboardViewModel(Bundle.EMPTY).apply { load() }
        waitUntil { offline.model.value != null }
        assertNull(offline.error.value)
        assertTrue(offline.model.value!!.grades.items!!.any { it.name.pl == "Chemia" })
    }
}
