package app.timetable.entries

import app.timetable.TimetablePage
import java.io.Serializable
import java.util.Calendar

/**
 * The activities loaded for the days dateFrom..dateTo (midnights), shown with the page's displaySettings.
 */
data class TimetableSnapshot(
    val dateFrom: Calendar,
    val dateTo: Calendar,
    val activities: List<TimetableBlock>,
    val displaySettings: TimetablePage.PageOptions? = null
) : Serializable
