/*
 * Stacks a chart, a progress bar and a no-data message in one frame. showState shows the chart
 * only for SHOW, the spinner only for LOADING and the message only for NO_DATA. The two subclasses
 * add nothing but another name for the same chart.
 */
package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.tests.nodes.ChartState
import pl.edu.up_sanok.mobilny.R

/** A results chart that shows a progress bar while loading and a message when there is no data. */
open class AsyncChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val chart = BarChartView(context)
    private val progress = ProgressBar(context)
    private val noData = TextView(context).apply { setText(R.string.tests_chart_no_data) }

    init {
        addView(chart)
        addView(progress)
        addView(noData)
        // Starts in the no-data state until a loader switches it to LOADING or SHOW.
        showState(ChartState.NO_DATA)
    }

    fun showState(state: ChartState) {
        chart.visibility = if (state == ChartState.SHOW) View.VISIBLE else View.GONE
        progress.visibility = if (state == ChartState.LOADING) View.VISIBLE else View.GONE
        noData.visibility = if (state == ChartState.NO_DATA) View.VISIBLE else View.GONE
    }
}

class AsyncPointChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AsyncChartView(context, attrs) {
    /**
     * The same BarChartView as chart, under another name.
     */
    val pointChart get() = chart
}

class AsyncGradesChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AsyncChartView(context, attrs) {
    val gradesChart get() = chart
}
