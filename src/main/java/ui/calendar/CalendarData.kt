package ui.calendar

import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry

/**
 * What the calendar screen has loaded: the days last asked for, each day's entries and the chosen
 * faculty (its index in the faculty list, -1 for the user's registrations).
 */
class CalendarData {
    var rangeStart: Calendar = Calendar.getInstance()
    var rangeEnd: Calendar = Calendar.getInstance()
    val entriesByDay: MutableMap<Calendar, Collection<CalendarEntry>> = HashMap()
    var selectedIndex: Int = 0
    val selectedEntries: MutableCollection<CalendarEntry> = ArrayList()

    companion object {
        const val DATE_FORMAT = "yyyy-MM-dd"
        val dateFormats = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", DATE_FORMAT)
    }
}
