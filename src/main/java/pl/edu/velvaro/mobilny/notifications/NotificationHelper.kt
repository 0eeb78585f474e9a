/*
 * Builds and posts the app's system notifications. Event pushes enter through handleEventData,
 * which creates the events channel, posts one notification under a random id through
 * postNotification, then posts a group summary through postEventNotification and
 * postGroupedNotification. Each child carries a group key and the summary reuses a fixed id, so
 * repeated pushes stack under a single summary rather than adding more summaries.
 */
package pl.edu.velvaro.mobilny.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.util.Random
import utils.DisplayText
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.entities.LangDict

object NotificationHelper {
    /**
     * Fixed summary ids; random child ids start at 10 or above, so they never collide with these.
     */
    const val eventsNotificationId = 2
    const val loginCodeNotificationId = 3

    fun postGroupedNotification(
        id: Int,
        @StringRes textId: Int,
        context: Context,
        channel: String,
        notificationGroup: String)
    {
        // Below API 24 no summary is posted and the children are shown one by one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return

        val groupNotificationBuilder = NotificationCompat.Builder(context, channel)
            .setContentTitle(context.getString(textId))
            .setSmallIcon(R.drawable.ic_app_icon_solid_48dp)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setAutoCancel(true)
            .setGroup(notificationGroup)
            .setGroupSummary(true)

        val notificationManagerCompat = NotificationManagerCompat.from(context)

        // Notifying again with the same id replaces the earlier summary, so each group keeps only
        // one.
        notificationManagerCompat.notify(id, groupNotificationBuilder.build())
    }

    /**
     * Defaults target the events channel and group with summary id 2; ThesisSignAction overrides
     * the channel, group and id.
     */
    fun postEventNotification(
        service: MessagingService,
        channelId: String = "pl.edu.velvaro.mobilny.EVENTS_CHANNEL",
        groupName: String = "pl.edu.velvaro.mobilny.EVENTS",
        notificationId: Int = NotificationHelper.eventsNotificationId,
        @StringRes textId: Int = R.string.events_notification_fallback)
    {
        NotificationHelper.postGroupedNotification(
            notificationId,
            textId,
            service,
            channelId,
            groupName)
    }

    fun createNotificationChannel(
        @StringRes id: Int,
        @StringRes descriptionId: Int,
        context: Context,
        notificationChannel: String)
    {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return

        val name = context.getString(id)
        val description = context.getString(descriptionId)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel whose id already exists does not duplicate it, so calling this before
        // every post is allowed; high importance matches the high priority set on each
        // notification.
        val notificationChannel =
            NotificationChannel(
                notificationChannel, name, NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.description = description
        notificationManager.createNotificationChannel(notificationChannel)
    }

    fun handleEventData(context: MessagingService, data: Map<String, String>) {
        // A blank localized type name is replaced by the generic events message.
        val title = DisplayText.localize(LangDict(
            data["event_type_dict__name__pl"],
            data["event_type_dict__name__en"]))
            .ifBlank { null } ?: context.getString(R.string.events_notification_message)
        val description = DisplayText.localize(LangDict(data["message__pl"], data["message__en"]))
        val detailsUrl = data["data__details_url"]

        // Created before posting because on API 26+ a notification on a missing channel is not
        // shown.
        createNotificationChannel(
            R.string.events_channel_name,
            R.string.events_channel_description,
            context,
            "pl.edu.velvaro.mobilny.EVENTS_CHANNEL")

        // Without a details URL, tapping opens MainActivity and the whole push data map becomes
        // its extras, replacing the default ACTION extra.
        if (detailsUrl.isNullOrBlank()) {
            NotificationHelper.postNotification(
                context,
                title,
                description,
                data)
        } else {
            // With a URL, tapping opens it in whatever app handles ACTION_VIEW; NEW_TASK is set
            // and no extras are added.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse(detailsUrl)
            NotificationHelper.postNotification(
                context,
                title,
                description,
                mapOf(),
                intent = intent)
        }

        // Runs for both branches, refreshing the events summary after the child is posted.
        NotificationHelper.postEventNotification(context)
    }

    /**
     * The intent default is evaluated per call, so each call without an intent gets a new
     * MainActivity intent, while a passed intent is modified in place.
     */
    fun postNotification(
        context: Context,
        title: String,
        notificationText: String,
        intentExtra: Map<String, String> = mapOf("ACTION" to "NEW_NOTIFICATION"),
        notificationChannel: String = "pl.edu.velvaro.mobilny.EVENTS_CHANNEL",
        notificationGroup: String = "pl.edu.velvaro.mobilny.EVENTS",
        intent: Intent = Intent(context, MainActivity::class.java),
    ) {
        for ((k, v) in intentExtra)
            intent.putExtra(k, v)
        // CLEAR_TOP reuses an existing instance of the target activity and drops the activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val random = Random()
        // Same formula as the login-code id: between size+10 and size+50009.
        val notificationId = MessagingService.NotificationTypes.NotificationType.values().size + 10 + random.nextInt(50000)
        // The notification's id is its request code, so each notification keeps its own extras.
        val pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.FLAG_IMMUTABLE
            else 0)

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(context, notificationChannel)
            .setSmallIcon(R.drawable.ic_app_icon_solid_48dp)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(title)
            .setContentText(notificationText)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(notificationText))
            .setGroup(notificationGroup)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.notify(notificationId, notificationBuilder.build())
    }
}
