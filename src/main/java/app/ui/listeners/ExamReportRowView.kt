/*
 * A vertical row built in code rather than inflated. bind fills the description and grade texts
 * from an ExamReport and makes the distribution button toggle the chart. The chart data comes from
 * the loader function set through setOnStatisticsLoadRequested, which the row calls with a
 * callback. The loaded list is kept in distribution; once the callback has run, later presses only
 * show or hide the chart.
 */
package app.ui.listeners

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.tests.nodes.ChartState
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.tests.views.AsyncChartView
import utils.DisplayText

/** One exam report of a grades card: its description, the student's grades and, on demand, its grade distribution chart. */
class ExamReportRowView(context: Context) : LinearLayout(context) {
    private val textViewDescription = TextView(context)
    private val textViewGrade = TextView(context)
    val buttonDistribution = Button(context).apply { setText(R.string.fragment_grades_distribution) }
    val chart = AsyncChartView(context).apply { visibility = View.GONE }
    /**
     * Receives the report and a callback that hands the loaded distribution back; the row never
     * loads data itself.
     */
    private var onStatisticsLoadRequested: Function2<ExamReport, Function1<List<GradeDistribution>, Unit>, Unit> = NoOpStatisticsLoader.INSTANCE_HOLDER
    /**
     * Stays null until the loader's callback runs.
     */
    private var distribution: List<GradeDistribution>? = null

    init {
        orientation = VERTICAL
        addView(textViewDescription)
        addView(textViewGrade)
        addView(buttonDistribution)
        addView(chart)
    }

    fun bind(report: ExamReport, groups: List<Group>) {
        textViewDescription.text = DisplayText.localize(report.description)
        // Keeps only the non-null grades of the report's sessions, comma separated; for example,
        // grades 3.0, null and 4.5 give "3.0, 4.5". With no sessions the text is empty.
        textViewGrade.text = report.sessionsList.orEmpty().mapNotNull { it.grade }.joinToString(", ")
        // The first press asks for the distribution; later presses show or hide what came.
        buttonDistribution.setOnClickListener {
            // Flipped first, so the check below sees the state just chosen.
            chart.visibility = if (chart.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            // Loads only when the chart is being shown and nothing has arrived yet.
            if (distribution == null && chart.visibility == View.VISIBLE) {
                chart.showState(ChartState.LOADING)
                onStatisticsLoadRequested(report) { loaded: List<GradeDistribution> ->
                    distribution = loaded
                    chart.chart.setData(loaded.map { it.gradeSymbol to it.count }, false)
                    // An empty list shows the no-data state instead of an empty chart.
                    chart.showState(if (loaded.isEmpty()) ChartState.NO_DATA else ChartState.SHOW)
                }
            }
        }
    }

    /**
     * The field is read at each click, so this may be called after bind.
     */
    fun setOnStatisticsLoadRequested(onStatisticsLoadRequested: Function2<ExamReport, Function1<List<GradeDistribution>, Unit>, Unit>) {
        this.onStatisticsLoadRequested = onStatisticsLoadRequested
    }
}
