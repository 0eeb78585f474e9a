/*
 * Lets the user pick a date, then reloads the course timetable for that date while the refresh
 * indicator is shown. If the pick is aborted, nothing changes.
 */
package app.course

import androidx.lifecycle.lifecycleScope
import utils.DateUtils
import utils.DateUtils.AbortException
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.course.CourseFragment

class AnotherWeekChooser(val fragment: CourseFragment) {
    suspend fun chooseAnotherWeek() {
        try {
            val calendar = DateUtils.pickDate(fragment.parentFragmentManager)
            fragment.setRefreshing(true)
            // This block runs once the fragment is at least STARTED, and refreshing is switched
            // off only after load returns.
            fragment.lifecycleScope.launchWhenStarted {
                CourseTimetableLoader(
                    calendar,
                    fragment,
                    R.id.timetableChooserAnotherWeek
                ).load()
                fragment.setRefreshing(false)
            }
        } catch (e: AbortException) {
            // Nothing to do when choosing is aborted
        }
    }
}
