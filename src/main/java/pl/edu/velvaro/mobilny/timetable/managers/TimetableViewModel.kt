package pl.edu.velvaro.mobilny.timetable.managers

import java.util.Calendar

/**
 * The view model of a timetable page: loads the activities of more days into its model.
 */
interface TimetableViewModel {
    /** A day of the week chosen with "Date" / "Another week"; null until one is chosen. */
    var selectedDate: Calendar?

    /** Adds the activities of the days from..to (midnights) to the model. */
    suspend fun loadTimetable(from: Calendar, to: Calendar)
}
