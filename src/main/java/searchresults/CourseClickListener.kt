/*
 * Opens a CourseFragment for a course search result, passing the course and term ids as the
 * COURSE_ID and TERM_ID arguments.
 */
package searchresults

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import utils.FragmentNavigator
import search.CoursesSearchResult
import pl.edu.velvaro.mobilny.course.CourseFragment

class CourseClickListener(
        val course: CoursesSearchResult,
        val termId: String,
        val fragmentManager: FragmentManager
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null or blank course id, or a blank term id, makes the click do nothing, so no
        // fragment opens without both ids.
        if(course.model.id.isNullOrBlank() || termId.isBlank()) return

        val fragment = CourseFragment().apply {
            arguments = bundleOf(
                    "COURSE_ID" to course.model.id,
                    "TERM_ID" to termId
            )
        }

        FragmentNavigator.navigate(fragment, fragmentManager)
    }
}
