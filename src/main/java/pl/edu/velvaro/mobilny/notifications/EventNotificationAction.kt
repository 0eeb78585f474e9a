/*
 * Passes the push's data map unchanged to NotificationHelper.handleEventData, exactly as
 * EventDataAction does, so both produce the same notification.
 */
package pl.edu.velvaro.mobilny.notifications

import com.google.firebase.messaging.RemoteMessage

class EventNotificationAction(private val push: RemoteMessage, private val service: MessagingService): () -> Unit {
    override fun invoke() {
        val data = push.data
        NotificationHelper.handleEventData(service, data)
    }
}
