package app.timetable.entries

import app.timetable.TimetableFragment2
import java.io.Serializable
import java.util.Calendar

/**
 * The activities loaded for the days dateFrom..dateTo (midnights), shown with the page's displaySettings.
 */
data class TimetableSnapshot(
    val dateFrom: Calendar,
    val dateTo: Calendar,
    val activities: List<TimetableActivity2>,
    val displaySettings: TimetableFragment2.PageOptions? = null
) : Serializable
