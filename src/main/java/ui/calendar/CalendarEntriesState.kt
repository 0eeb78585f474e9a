package ui.calendar

import app.ui.TimestampedModel
import faculties.FacultyInfo

/**
 * The faculties whose calendars can be shown.
 */
data class CalendarEntriesState(
    val faculties: List<FacultyInfo>,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : TimestampedModel
