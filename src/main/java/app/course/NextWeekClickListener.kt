/*
 * On click, loads the course timetable for the date seven days from now and shows the refresh
 * indicator until the load completes.
 */
package app.course

import android.view.View
import androidx.lifecycle.lifecycleScope
import java.util.Calendar
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.course.CourseFragment

class NextWeekClickListener(val fragment: CourseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.setRefreshing(true)
        val calendar = Calendar.getInstance()
        // A click on a Monday gives the following Monday.
        calendar.add(Calendar.DATE, 7)
        // This block waits until the fragment is at least STARTED.
        fragment.lifecycleScope.launchWhenStarted { CourseTimetableLoader(calendar, fragment, R.id.timetableChooserNextWeek).load(); fragment.setRefreshing(false) }
    }
}
