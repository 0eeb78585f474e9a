package utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract

/**
 * Hands a task to another app: browser, e-mail, calendar, map, phone.
 */
object ActivityLauncher {
    fun openUrl(context: Context, url: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    fun sendEmail(context: Context, address: String) =
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))

    /**
     * Opens the calendar app's new-event form filled in with the given times in milliseconds.
     */
    fun addCalendarEvent(title: String, location: String, startMs: Long, endMs: Long, context: Context) =
        context.startActivity(Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMs)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMs))

    /**
     * Shows a labelled point in a map app.
     */
    fun openMap(latitude: Float, longitude: Float, label: String, context: Context) =
        openUrl(context, "geo:$latitude,$longitude?q=$latitude,$longitude(${Uri.encode(label)})")

    fun openPhoneNumber(context: Context, number: String) =
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))

    /** Opens the mObywatel app. */
    fun openMObywatel(context: Context) =
        context.packageManager.getLaunchIntentForPackage(MOBYWATEL_PACKAGE)?.let { context.startActivity(it) }

    /** Opens the mObywatel app's store page. */
    fun openMObywatelInStore(context: Context) =
        openUrl(context, "https://play.google.com/store/apps/details?id=$MOBYWATEL_PACKAGE")
}
