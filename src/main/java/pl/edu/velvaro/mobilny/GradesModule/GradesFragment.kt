/*
 * Shows grades as a scrolling column built in code. createMainView puts a vertical LinearLayout
 * inside a ScrollView. On each model, bindModel refills that layout: for every term it adds a
 * heading, then an ExamReportItemView for each of the term's courses, fed from the model's maps
 * keyed by term id and course id. Each card asks loadGradeDistribution for a report's
 * distribution, which is loaded in the view lifecycle scope.
 */
package pl.edu.velvaro.mobilny.GradesModule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.grades.GradesModel
import app.ui.listeners.ExamReportItemView
import kotlinx.coroutines.launch
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.getGradeDistribution
import utils.DisplayText

/**
 * The student's grades: each term with its ECTS, then its courses with their exam reports.
 */
class GradesFragment : UsosFragment<GradesViewModel, GradesModel>(GradesViewModel::class) {
    override val titleRes = R.string.fragment_grades_title
    override val navigationItemId = R.id.nav_none

    /**
     * Set in createMainView; bindModel must run after that, or the lateinit access throws.
     */
    lateinit var container: LinearLayout

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        container = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(container) }
    }

    override fun bindModel(model: GradesModel) {
        // Clearing first keeps a reload from appending a second copy of every term.
        container.removeAllViews()
        model.terms.forEach { term ->
            container.addView(TextView(requireContext()).apply {
                text = DisplayText.localize(term.name)
                // setPadding takes raw pixels, not dp.
                setPadding(16, 24, 16, 8)
            })
            model.courses[term.id].orEmpty().forEach { course ->
                container.addView(ExamReportItemView(requireContext()).apply {
                    setOnStatisticsLoadRequested(this@GradesFragment::loadGradeDistribution)
                    // A term or course missing from ectsPoints gives null here, and one missing
                    // from grades gives an empty report list on the next line.
                    bindCourse(course, model.ectsPoints[term.id]?.get(course.courseId))
                    bindReports(model.grades[term.id]?.get(course.courseId).orEmpty(), emptyList())
                    setAccessibilityTitle(DisplayText.localize(course.courseName))
                })
            }
        }
    }

    /** Loads an exam report's grade distribution; on failure the chart says there is no data. */
    private fun loadGradeDistribution(report: ExamReport, onLoaded: (List<GradeDistribution>) -> Unit) {
        // The launch is tied to the view's lifecycle, so it is cancelled when the view is
        // destroyed; only ApiException is turned into an empty list, so a null report id still
        // throws.
        viewLifecycleOwner.lifecycleScope.launch {
            onLoaded(try { getGradeDistribution(report.id!!) } catch (e: ApiException) { emptyList() })
        }
    }
}
