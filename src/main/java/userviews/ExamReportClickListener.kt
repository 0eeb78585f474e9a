/*
 * Click listeners for the profile rows. Each opens a screen by replacing the main fragment through
 * FragmentNavigator, passing ids in the new fragment's arguments bundle.
 */
package userviews

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.protocols.EditGradesFragment
import utils.FragmentNavigator

/** Opens the grades of the report's first session. */
class ExamReportClickListener(private val report: ExamReport, private val userId: String, private val fm: FragmentManager) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Uses session 1 when the report has no sessions or its first session has no number. The
        // number is passed as a string.
        val session = report.sessionsList?.firstOrNull()?.number ?: 1
        FragmentNavigator.navigate(EditGradesFragment().apply {
            arguments = bundleOf("EXAMREP_ID" to report.id, "SESSION_NO" to session.toString())
        }, fm)
    }
}

/** Opens the course of the test. */
class CourseTestClickListener(private val test: CourseTest, private val userId: String, private val fm: FragmentManager) :
    View.OnClickListener {
    /**
     * Each click builds a new CourseFragment and adds it to the back stack.
     */
    override fun onClick(v: View?) {
        FragmentNavigator.navigate(CourseFragment().apply {
            // Either id is null when courseEdition, course or term is missing; bundleOf stores
            // that null as the value.
            arguments = bundleOf("COURSE_ID" to test.courseEdition?.course?.id, "TERM_ID" to test.courseEdition?.term?.id)
        }, fm)
    }
}
