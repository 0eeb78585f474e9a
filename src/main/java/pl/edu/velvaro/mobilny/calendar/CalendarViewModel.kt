package pl.edu.velvaro.mobilny.calendar

import android.os.Bundle
import java.util.Calendar
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.usosapi.getCalendarEntries
import pl.edu.velvaro.mobilny.usosapi.getFaculties
import ui.calendar.CalendarData
import ui.calendar.CalendarEntriesState

/**
 * The faculties of the academic calendar; entries load per shown month for the chosen faculty.
 */
class CalendarViewModel(arguments: Bundle) : UsosViewModel<CalendarEntriesState>(arguments) {
    val state get() = model
    var calendarData = CalendarData()

    override suspend fun loadData() = CalendarEntriesState(getFaculties())

    /** The entries of the days start..end, of the chosen faculty or the user's registrations. */
    suspend fun loadEntries(start: Calendar, end: Calendar): List<CalendarEntry> {
        calendarData.rangeStart = start
        calendarData.rangeEnd = end
        val faculties = model.value?.faculties.orEmpty()
        val facultyId = if (calendarData.selectedIndex == -1) null else faculties.getOrNull(calendarData.selectedIndex)?.id
        return getCalendarEntries(facultyId, start, end)
    }
}
