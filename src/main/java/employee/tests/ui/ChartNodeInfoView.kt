/*
 * Renders a test node's statistics as a point chart and keeps the chart's state in step with
 * whether data is missing, loading or present.
 */
package employee.tests.ui

import android.annotation.SuppressLint
import android.content.Context
import app.tests.nodes.ChartState
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.tests.views.AsyncPointChartView

@SuppressLint("ViewConstructor")
class ChartNodeInfoView(context: Context) : NodeInfoView(context, R.layout.fragment_employee_tests_node_info) {

    private val chartView: AsyncPointChartView = extendedContainer.findViewById(R.id.asyncChart)

    override fun updateChart() {
        val itemNode = currentNode
        val nodeId = itemNode?.id
        val chart = chartView
        val chartState = when {
            itemNode === null || nodeId === null -> ChartState.NO_DATA
            itemNode.statistics === null -> {
                // Statistics load lazily: the callback stores the list on the node captured here
                // and redraws, and the redraw then takes the empty or SHOW branch. With the
                // default no-op loader the callback never fires and the chart stays LOADING.
                onStatisticsLoadRequested(nodeId) { statistics ->
                    itemNode.statistics = statistics
                    updateChart()
                }
                ChartState.LOADING
            }
            itemNode.statistics!!.isEmpty() -> ChartState.NO_DATA
            else -> {
                chart.pointChart.setData(
                        itemNode.statistics?.map { it.value to it.count } ?: emptyList(),
                        itemNode.xAxisTitle,
                        itemNode.yAxisTitle
                )
                ChartState.SHOW
            }
        }
        chart.showState(chartState)
    }
}
