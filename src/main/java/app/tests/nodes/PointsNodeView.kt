/*
 * Expandable card for a points-scored test node, with a points distribution chart in its extended
 * section. Views are inflated and looked up once, in init. The caller sets model and
 * onStatisticsLoadRequested before the card is expanded. Each expansion calls refresh. When the
 * model has no cached statistics, refresh asks the callback to load them. The callback stores the
 * result on the model and refreshes again, so later refreshes use the cached list. The chart is
 * also given the model's point maximum and minimum.
 */
package app.tests.nodes

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.tests.model.PointsModel
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.tests.views.AsyncPointChartView

class PointsNodeView(context: Context) : TestResultView(context) {
    var model: PointsModel? = null
    /**
     * With this default no-op loader, a node with no cached statistics stays in the LOADING state.
     */
    var onStatisticsLoadRequested: (testNodeId: String, (List<TestNodeStats>) -> Unit) -> Unit =
        { _, _ -> }
    val pointsCard: CardView
    val basicInfoContainer: LinearLayout
    val extendedInfoContainer: LinearLayout
    val btnShowMore: ImageView
    val nodeName: TextView
    val summaryPoints: TextView
    val summaryNotVisible: ImageView
    val pointsLimits: TextView
    val modificationDateWrapper: LinearLayout
    val modificationDate: TextView
    val graderNameWrapper: LinearLayout
    val graderName: TextView
    val commentWrapper: LinearLayout
    val comment: TextView

    val pointsChart: AsyncPointChartView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.fragment_tests_points_node, this)

        pointsCard = findViewById(R.id.pointsCardContainer)
        basicInfoContainer = findViewById(R.id.basicPointsInfoContainer)
        extendedInfoContainer = findViewById(R.id.extendedPointsInfoContainer)

        btnShowMore = basicInfoContainer.findViewById(R.id.btnShowMoreInfo)
        nodeName = basicInfoContainer.findViewById(R.id.nodeName)
        summaryPoints = basicInfoContainer.findViewById(R.id.summaryPoints)
        summaryNotVisible = basicInfoContainer.findViewById(R.id.summaryNotVisible)

        // Unlike the summary fields, the limits text sits in the extended section and is only seen
        // once the card is expanded.
        pointsLimits = extendedInfoContainer.findViewById(R.id.pointsLimits)
        modificationDateWrapper = extendedInfoContainer.findViewById(R.id.modificationDateWrapper)
        modificationDate = extendedInfoContainer.findViewById(R.id.modificationDate)
        graderNameWrapper = extendedInfoContainer.findViewById(R.id.graderNameWrapper)
        graderName = extendedInfoContainer.findViewById(R.id.graderName)
        commentWrapper = extendedInfoContainer.findViewById(R.id.commentWrapper)
        comment = extendedInfoContainer.findViewById(R.id.comment)
        pointsChart = extendedInfoContainer.findViewById(R.id.pointsChart)

        // The arrow is an image with no text, so this label is what accessibility services
        // announce for it.
        btnShowMore.contentDescription = context.getString(R.string.accessibility_expand)
    }

    /**
     * These overrides give TestResultView the extended section, the arrow and the card.
     */
    override val details get() = extendedInfoContainer
    override val arrow get() = btnShowMore
    override val container get() = pointsCard

    override fun onExpand() = refresh()

    /** Updates the chart, requesting the statistics first when they are not loaded yet. */
    fun refresh() {
        val model = model
        val view = pointsChart

        // If the model is missing, statistics are not offered, or there is no node id, the chart
        // shows NO_DATA and nothing is requested.
        if (model == null || !model.statisticsAvailable || model.testNodeId == null) {
            view.showState(ChartState.NO_DATA)
            return
        }

        val cachedStatistics = model.statistics
        val state = if (cachedStatistics == null) {
            // The callback captures this model. If the view's model is replaced before the load
            // finishes, the list is stored on the old model while the new refresh works on the
            // current one.
            onStatisticsLoadRequested(model.testNodeId!!) {
                model.statistics = it
                refresh()
            }
            ChartState.LOADING
        } else if (cachedStatistics.isEmpty()) {
            ChartState.NO_DATA
        } else {
            // Stats become (value, count) pairs, followed by the maximum and then the minimum. For
            // example, 10 points scored 4 times and 15 points scored twice in a 0–20 range give
            // [(10,4),(15,2)], 20, 0.
            view.pointChart.setData(
                cachedStatistics.map { it.value to it.count },
                model.pointsMax,
                model.pointsMin
            )
            ChartState.SHOW
        }
        view.showState(state)
    }
}
