package app.timetable

import pl.edu.velvaro.mobilny.usosapi.ApiException
import timetable.DateRange

/**
 * Loads the week of the page's selected date; an API error goes to the screen's error display.
 */
class LoadTimetableAction(private val page: TimetablePage) {
    suspend operator fun invoke() {
        val date = page.timetableViewModel.selectedDate ?: return
        val (from, to) = page.daysOf(DateRange.SELECTED_WEEK)
        page.fragment.setRefreshing(true)
        try {
            page.timetableViewModel.loadTimetable(from, to)
        } catch (e: ApiException) {
            page.fragment.viewModel.error.value = e
        } finally {
            page.fragment.setRefreshing(false)
        }
    }
}
