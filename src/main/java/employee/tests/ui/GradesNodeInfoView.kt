/*
 * Node info card that draws a grade distribution chart for the current node and loads its
 * statistics on demand.
 */
package employee.tests.ui

import android.content.Context
import app.tests.nodes.ChartState
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.tests.views.AsyncGradesChartView
import employee.tests.model.TestNode

class GradesNodeInfoView(context: Context) : NodeInfoView(context,
        R.layout.fragment_employee_tests_node_grades_info) {
    val asyncGradesChart: AsyncGradesChartView

    init {
        asyncGradesChart = extendedContainer.findViewById(R.id.asyncChart)
    }

    /**
     * Stores the result on the node that asked for it, while the redraw reads whatever currentNode
     * is at that time.
     */
    private class StatisticsCallback(
        private val node: TestNode,
        private val view: GradesNodeInfoView
    ) : (List<TestNodeStats>) -> Unit {
        override fun invoke(statistics: List<TestNodeStats>) {
            node.statistics = statistics
            view.updateChart()
        }
    }

    /**
     * A missing node or id gives NO_DATA; null statistics request a load and show LOADING, and the
     * callback stores the list and reruns this method; an empty list gives NO_DATA, so it is not
     * requested again.
     */
    override fun updateChart() {
        var state: ChartState
        val node: TestNode? = currentNode
        val nodeId: String? = node?.id

        val chart = asyncGradesChart

        if (node == null || nodeId == null) {
            state = ChartState.NO_DATA
        } else {
            val statistics = node.statistics

            when {
                statistics == null -> {
                    onStatisticsLoadRequested(nodeId, StatisticsCallback(node, this))
                    state = ChartState.LOADING
                }

                statistics.isNotEmpty() -> {
                    // Each stat becomes a value-to-count pair, e.g. value 4 with count 7 gives (4,
                    // 7).
                    chart.gradesChart.setData(statistics.map({ stats -> stats.value to stats.count }),
                            false)
                    state = ChartState.SHOW
                }

                else -> state = ChartState.NO_DATA
            }
        }

        chart.showState(state)
    }
}
