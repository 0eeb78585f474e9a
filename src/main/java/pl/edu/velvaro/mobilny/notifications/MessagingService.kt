package pl.edu.velvaro.mobilny.notifications

import app.ui.PreferencesStore
import bd.FirebaseUserState
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Receives the pushes of the university system and this device's push tokens. A push names its
 * kind in "type" (a NotificationType key) and, for events, the event in "event".
 */
class MessagingService : FirebaseMessagingService() {
    object NotificationTypes {
        enum class NotificationType(val key: String) {
            LOGIN_CODE("login_code"), NOTIFICATION("notification"), THESES("theses"),
            EXAM_SESSION("exam_session"), TEST_NODE("test_node")
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val event = message.data["event"]
        val action: () -> Unit = when (NotificationTypes.NotificationType.values().find { it.key == message.data["type"] }) {
            NotificationTypes.NotificationType.LOGIN_CODE -> LoginCodeNotification(message, this)
            NotificationTypes.NotificationType.NOTIFICATION -> EventNotificationAction(message, this)
            NotificationTypes.NotificationType.THESES -> ThesisSignAction(message, event, this)
            NotificationTypes.NotificationType.EXAM_SESSION -> ExamSessionAction(message, this)
            NotificationTypes.NotificationType.TEST_NODE -> NodeEventAction(message, event, this)
            null -> EventDataAction(message, this)
        }
        action()
    }

    /**
     * A new token is not sent yet; it is sent for the signed-in user.
     */
    override fun onNewToken(token: String) {
        val userState = PreferencesStore[PreferencesStore.PreferenceKey.FIREBASE_USER] as FirebaseUserState?
            ?: FirebaseUserState()
        userState.tokenSent = false
        GlobalScope.launch(Dispatchers.Main) {
            FcmTokenSender(token, userState)()
        }
    }
}
