/*
 * Turns a login-code push into a high-priority notification that opens NewLoginCodeActivity with
 * the code, its title and its validity times. It creates the login-code channel first, posts the
 * code under a random id, then posts or refreshes a group summary under the fixed
 * loginCodeNotificationId, so several codes stack together under one summary.
 */
package pl.edu.velvaro.mobilny.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.util.Random
import utils.DisplayText
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.NewLoginCodeActivity
import pl.edu.velvaro.mobilny.entities.LangDict
import com.google.firebase.messaging.RemoteMessage

class LoginCodeNotification (private val push: RemoteMessage, private val service: MessagingService): () -> Unit {
    override fun invoke() {
        val data = push.data
        val code = data.getOrDefault("data__code", null)
        val title = DisplayText.localize(LangDict(
            data.getOrDefault("message__pl", null),
            data.getOrDefault("message__en", null))
        )
        // Issued and valid-until values that are absent or not integers become null; for example
        // "abc" gives null.
        val issued = data.getOrDefault("data__issued", null)?.toIntOrNull()
        val validUntil = data.getOrDefault("data__valid_until", null)?.toIntOrNull()

        // Without a code nothing is posted, and the channel is not created either.
        if (code != null) {
            val notificationId = NotificationHelper.loginCodeNotificationId
            val ctx: Context = service

            // The channel must exist before notifying on API 26+, or the system does not show the
            // notification.
            NotificationHelper.createNotificationChannel(
                R.string.login_code_channel_name,
                R.string.login_code_channel_description,
                ctx,
                "pl.edu.velvaro.mobilny.LOGIN_CODE_CHANNEL")

            val intent = Intent(ctx, NewLoginCodeActivity::class.java)
            intent.putExtra("CODE", code)
            intent.putExtra("CODE_TITLE", title)
            intent.putExtra("CODE_ISSUED", issued)
            intent.putExtra("CODE_VALID_UNTIL", validUntil)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 is the same for every login-code notification, so FLAG_UPDATE_CURRENT
            // rewrites the extras of any earlier one still pending with this code's values.
            val pIntent = PendingIntent.getActivity(
                ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    PendingIntent.FLAG_IMMUTABLE
                else 0)

            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // A null or blank title falls back to the generic login-code string.
            val notificationText = if (title != null) {
                title.ifBlank { null } ?: ctx.getString(R.string.notify_login_code_fallback)
            } else {
                ctx.getString(R.string.notify_login_code_fallback)
            }
            val notificationBuilder = NotificationCompat.Builder(ctx, "pl.edu.velvaro.mobilny.LOGIN_CODE_CHANNEL")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(ctx.getString(R.string.notify_login_code_fallback))
                .setContentText(notificationText)
                .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
                .setGroup("pl.edu.velvaro.mobilny.LOGIN_CODE")
                .setAutoCancel(true)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pIntent)

            val random = Random()
            // The id lies between size+10 and size+50009, so it never equals the summary ids 2 or
            // 3; with 4 types it is 14 to 50013.
            val notificationRandomId = MessagingService.NotificationTypes.NotificationType.values().size + 10 + random.nextInt(50000)

            val notificationManagerCompat = NotificationManagerCompat.from(ctx)
            notificationManagerCompat.notify(notificationRandomId, notificationBuilder.build())

            // Posted after the child so the summary groups it; below API 24 this call does
            // nothing.
            NotificationHelper.postGroupedNotification(
                notificationId,
                R.string.notify_login_code_fallback,
                ctx,
                "pl.edu.velvaro.mobilny.LOGIN_CODE_CHANNEL",
                "pl.edu.velvaro.mobilny.LOGIN_CODE")
        }
    }
}
