package meetings.timetable

import pl.edu.velvaro.mobilny.meetingstimetable.MeetingsTimetableFragment
import utils.DateUtils

/** Waits for a date and, when there is one, refreshes the timetable for it. */
suspend fun MeetingsTimetableFragment.loadDateAndRefresh() {
    // A failure or a null date does nothing. A date is persisted before the refresh starts.
    runCatching {
        DateUtils.pickDate(parentFragmentManager)
    }.getOrNull()?.let {
        run {
            this.setRefreshing(true)
            this.viewModel.selectDate(it)
        }
    }
}
