/*
 * Expandable card for a graded test node, with a grade distribution chart in its extended section.
 * Views are inflated and looked up once, in init. The caller sets model and
 * onStatisticsLoadRequested before the card is expanded. Each expansion calls refresh. When the
 * model has no cached statistics, refresh asks the callback to load them. The callback stores the
 * result on the model and refreshes again, so later refreshes use the cached list.
 */
package app.tests.nodes

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.tests.model.GradesModel
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.tests.views.AsyncGradesChartView

class GradesNodeView(context: Context) : TestResultView(context) {
    var model: GradesModel? = null
    /**
     * The default does nothing, so without a real loader the chart stays in the LOADING state
     * whenever no statistics are cached.
     */
    var onStatisticsLoadRequested: (testNodeId: String, (List<TestNodeStats>) -> Unit) -> Unit =
        { _, _ -> }
    val pointsCard: CardView
    val basicInfoContainer: LinearLayout
    val extendedInfoContainer: LinearLayout
    val btnShowMore: ImageView
    val nodeName: TextView
    val gradeSymbol: TextView
    val gradeNotVisible: ImageView
    val modificationDateWrapper: LinearLayout
    val modificationDate: TextView
    val graderNameWrapper: LinearLayout
    val graderName: TextView
    val commentWrapper: LinearLayout
    val comment: TextView

    val gradesChart: AsyncGradesChartView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.fragment_tests_grades_node, this)

        pointsCard = findViewById(R.id.pointsCardContainer)
        basicInfoContainer = findViewById(R.id.basicPointsInfoContainer)
        extendedInfoContainer = findViewById(R.id.extendedPointsInfoContainer)

        btnShowMore = basicInfoContainer.findViewById(R.id.btnShowMoreInfo)
        nodeName = basicInfoContainer.findViewById(R.id.nodeName)
        gradeSymbol = basicInfoContainer.findViewById(R.id.gradeSymbol)
        gradeNotVisible = basicInfoContainer.findViewById(R.id.gradeNotVisible)

        modificationDateWrapper = extendedInfoContainer.findViewById(R.id.modificationDateWrapper)
        modificationDate = extendedInfoContainer.findViewById(R.id.modificationDate)
        graderNameWrapper = extendedInfoContainer.findViewById(R.id.graderNameWrapper)
        graderName = extendedInfoContainer.findViewById(R.id.graderName)
        commentWrapper = extendedInfoContainer.findViewById(R.id.commentWrapper)
        comment = extendedInfoContainer.findViewById(R.id.comment)
        gradesChart = extendedInfoContainer.findViewById(R.id.gradesChart)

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
        val view = gradesChart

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
            // Each stat becomes a (value, count) pair. For example, grade 5 seen 3 times and grade
            // 4 seen 7 times give [(5,3),(4,7)].
            view.gradesChart.setData(cachedStatistics.map { it.value to it.count }, false)
            ChartState.SHOW
        }
        view.showState(state)
    }
}
