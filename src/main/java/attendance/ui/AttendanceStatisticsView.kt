/*
 * Draws per-mode histograms of attendance records: setData takes the modes that come before
 * PRESENCE in enum order, counts how many records hold each value of that mode, and passes the
 * counts to that mode's chart. Charts and labels are found through two maps keyed by mode, built
 * from the binding. Each chart and label pair is hidden when no record is above zero for its mode.
 */
package attendance.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.bindings.StatisticsCardBinding
import pl.edu.velvaro.mobilny.attendance.StatisticsChartView
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

class AttendanceStatisticsView(context: Context) : LinearLayout(context, null, 0) {
    val binding = StatisticsCardBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
    )

    init {
        binding.clickableOverlay.setOnClickListener(ExpandClickListener(this, 0))
    }

    /**
     * For example, INTRAMURAL values 2, null and 2 give max 2 and counts [1, 0, 2], while empty
     * data gives [0] and hides the chart.
     */
    fun setData(data: List<Map<AttendanceMode, Int?>>) {
        AttendanceMode.values().forEach { mode ->
            // stop at presence, later modes are not processed
            if (mode == AttendanceMode.PRESENCE) return
            // max attendance value for this mode
            val max = data.maxOfOrNull { it[mode] ?: 0 } ?: 0
            // create 0 to max list
            val statistics = ArrayList<Int>(max + 1).apply {
                for (i in 0..max) add(0)
            }
            // count number of occurrences of a given attendance
            for (record in data) {
                // A null value is counted as zero.
                val key = record[mode] ?: 0
                statistics[key] = statistics[key] + 1
            }
            // display chart
            val chart = chartsByMode.getValue(mode)
            chart.setData(statistics)
            chart.isVisible = max > 0
            // show the accompanying label only together with the chart
            val label = labelsByMode.getValue(mode)
            label.isVisible = max > 0
        }
    }

    private val labelsByMode: Map<AttendanceMode, TextView> = mapOf(
        AttendanceMode.INTRAMURAL to binding.labelIntramural,
        AttendanceMode.REMOTE to binding.labelRemote,
        AttendanceMode.JUSTIFIED_ABSENCE to binding.labelJustified,
        AttendanceMode.ABSENCE to binding.labelAbsent
    )

    private val chartsByMode: Map<AttendanceMode, StatisticsChartView> = mapOf(
        AttendanceMode.INTRAMURAL to binding.chartIntramural,
        AttendanceMode.REMOTE to binding.chartRemote,
        AttendanceMode.JUSTIFIED_ABSENCE to binding.chartJustified,
        AttendanceMode.ABSENCE to binding.chartAbsent
    )
}
