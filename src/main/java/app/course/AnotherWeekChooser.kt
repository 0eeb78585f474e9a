package app.course

import androidx.lifecycle.w_2
import lb.AbortException
import lb.DateUtils
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.course.CourseFragment

class AnotherWeekChooser(val fragment: CourseFragment) {
    suspend fun chooseAnotherWeek() {
        try {
            // If picking is aborted, AbortException skips the rest, so refreshing is never
            // switched on and no loader starts.
            val calendar = DateUtils.pickDate(fragment.parentFragmentManager)
            fragment.setRefreshing(true)
            w_2.a(fragment).h(
                CourseTimetableLoader(
                    calendar,
                    fragment,
                    R.id.timetableChooserAnotherWeek
                )
            )
            fragment.setRefreshing(false)
        } catch (e: AbortException) {
            // Nothing to do when choosing is aborted
        }
    }
}
