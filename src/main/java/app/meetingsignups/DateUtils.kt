/*
 * Date helpers for meeting sign-ups. One shared yyyy-MM-dd format gives today as a date-only
 * calendar and checks whether a meeting date starts on a given day.
 */
package app.meetingsignups

import logging.Logger
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

fun todayCalendar() = Calendar.getInstance().apply {
    try {
        // Round-trip through the date-only format to drop the time of day
        time = isoDateFormat.parse(isoDateFormat.format(time))!!
    } catch(e: ParseException) {
        // If the round trip fails, the time-of-day fields are cleared one by one.
        clear(Calendar.HOUR_OF_DAY)
        clear(Calendar.AM_PM)
        clear(Calendar.MINUTE)
        clear(Calendar.SECOND)
        clear(Calendar.MILLISECOND)
    }
    firstDayOfWeek = Calendar.MONDAY
}

fun isStartOnDate(meetingDate: MeetingDate, date: Date) =
    try {
        // Compares the yyyy-MM-dd prefix of startTime with the date in the same format. A
        // startTime shorter than ten characters throws and counts as no match.
        meetingDate.startTime.substring(0, 10) == isoDateFormat.format(date)
    } catch (e: IndexOutOfBoundsException) {
        Logger.log(e.message)
        false
    } catch (e: ParseException) {
        Logger.log(e.message)
        false
    }
