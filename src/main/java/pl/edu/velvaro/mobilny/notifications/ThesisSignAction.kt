/*
 * Handles thesis pushes: it creates the theses channel and, for a report-to-sign event with a
 * report id, posts a notification whose tap passes EXAM_REPORT_TO_SIGN and the id to MainActivity,
 * then a theses group summary.
 */
package pl.edu.velvaro.mobilny.notifications

import pl.edu.up_sanok.mobilny.R
import com.google.firebase.messaging.RemoteMessage

class ThesisSignAction(private val push: RemoteMessage, private val event: String?, private val service: MessagingService): () -> Unit {
    override fun invoke() {
        // Throws NullPointerException before anything is done if no event name was given.
        val eventName = event!!
        val data = push.data
        val notificationId = ThesisNotificationIds.notificationId

        NotificationHelper.createNotificationChannel(
            R.string.theses_channel_name,
            R.string.theses_channel_description,
            service,
            "pl.edu.velvaro.mobilny.THESES_CHANNEL")

        // Other event names only create the channel and post nothing.
        if (eventName == "theses/exam_report_to_sign") {
            val reportId = data.getOrDefault("data__report_id", null)
            if (reportId != null) {
                NotificationHelper.postNotification(
                    service,
                    service.getString(R.string.theses_sign_notification_message),
                    service.getString(R.string.theses_sign_notification_message),
                    mapOf("ACTION" to "EXAM_REPORT_TO_SIGN", "REPORT_ID" to reportId),
                    "pl.edu.velvaro.mobilny.THESES_CHANNEL",
                    "pl.edu.velvaro.mobilny.THESES")
                // The summary id comes from ThesisNotificationIds; its title uses the default
                // events fallback string.
                NotificationHelper.postEventNotification(
                    service,
                    "pl.edu.velvaro.mobilny.THESES_CHANNEL",
                    "pl.edu.velvaro.mobilny.THESES",
                    notificationId)
            }
        }
    }
}
