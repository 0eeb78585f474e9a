package utils

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import java.util.TimeZone
import pl.edu.up_sanok.mobilny.R

/** The app may not read or write the device calendar. */
class CalendarPermissionException : Exception()

/** The device has no calendar that events can be added to. */
class NoCalendarsException : Exception()

/**
 * Events in the device calendar (calendar provider).
 */
object CalendarUtils {
    /**
     * The calendar to add events to: the only writable one, or the one the user picks (null if
     * the choice is cancelled).
     */
    suspend fun selectCalendar(activity: Activity, fragmentManager: FragmentManager): Long? {
        for (permission in listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                throw CalendarPermissionException()
        }
        val calendars = mutableListOf<Pair<Long, String>>()
        activity.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME),
            "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
            arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()), null
        )?.use { cursor ->
            while (cursor.moveToNext()) calendars.add(cursor.getLong(0) to cursor.getString(1).orEmpty())
        }
        if (calendars.isEmpty()) throw NoCalendarsException()
        if (calendars.size == 1) return calendars[0].first
        return FragmentNavigator.pickOption(fragmentManager, activity.getString(R.string.calendar_choose),
            calendars.map { it.second }.toTypedArray(), calendars.map { it.first.toString() }.toTypedArray())?.toLong()
    }

    fun addEvent(calendarId: Long, title: String, location: String, startMs: Long, endMs: Long, activity: Activity) {
        activity.contentResolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.EVENT_LOCATION, location)
            put(CalendarContract.Events.DTSTART, startMs)
            put(CalendarContract.Events.DTEND, endMs)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        })
    }
}
