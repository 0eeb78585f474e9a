/*
 * Shows one level of a course's test tree. The view model loads the node named by the
 * TEST_NODE_CURRENT argument, and bindModel rebuilds the list with one view per child: a grade
 * card, a points card, or a folder row for any other type. The grade and points cards get
 * loadTestStatistics so they can fetch their chart data when they ask for it, and click listeners
 * handle expanding the cards and opening folders. The list is cleared and built again on every
 * bind.
 */
package pl.edu.velvaro.mobilny.tests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.payments.ui.PaymentExpandClickListener
import app.tests.model.GradesModel
import app.tests.model.PointsModel
import app.tests.nodes.FolderNodeView
import app.tests.nodes.GradesNodeView
import app.tests.nodes.PointsNodeView
import employee.tests.model.TestNodeItem
import employee.tests.model.TestNodesModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import participants.MultiActionClickListener
import participants.MultiTargetClickListener
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.getTestNodeStatistics
import pl.edu.velvaro.mobilny.usosapi.getTestNodes
import utils.DisplayText

/**
 * The student's course test results (TEST_ROOT_NODE_ID, TEST_NODE_CURRENT, TEST_NODE_TITLE; none
 * for the list of tests): folder rows open nested, grade and points cards expand to their details
 * and the results chart.
 */
class CourseTestsFragment : UsosFragment<CourseTestsViewModel, TestNodesModel>(CourseTestsViewModel::class) {
    override val titleRes = R.string.fragment_course_tests_title
    override val navigationItemId = R.id.nav_tests

    /**
     * Set in createMainView, so bindModel must not run before it.
     */
    private lateinit var nodesContainer: LinearLayout

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        nodesContainer = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(nodesContainer) }
    }

    override fun bindModel(model: TestNodesModel) {
        // Without a node the toolbar keeps the title from titleRes.
        model.node?.let { setToolbarTitle(DisplayText.localize(it.name)) }
        // Cleared first, so that binding again after a refresh replaces the rows instead of adding
        // to them.
        nodesContainer.removeAllViews()
        for (item in model.children) {
            // Every type other than GRADE and TASK is shown as a folder row.
            nodesContainer.addView(when (item.type) {
                TestNodeType.GRADE -> gradeView(item)
                TestNodeType.TASK -> pointsView(item)
                else -> FolderNodeView(requireContext()).apply {
                    folderName.text = DisplayText.localize(item.name)
                    resultPointsView.text = item.result?.points
                    // The icon shows only when the result is hidden from the student.
                    resultNotVisibleIcon.visibility = if (item.isVisible) View.GONE else View.VISIBLE
                    folderContainer.setOnClickListener(MultiTargetClickListener(6, item, this))
                }
            })
        }
    }

    private fun gradeView(item: TestNodeItem) = GradesNodeView(requireContext()).apply {
        // The model carries the node id and visibility that the card uses when it asks for its
        // statistics.
        model = GradesModel(item.currentNodeId, item.isVisible)
        // The card calls this with its node id and a callback when its chart needs data.
        onStatisticsLoadRequested = this@CourseTestsFragment::loadTestStatistics
        nodeName.text = DisplayText.localize(item.name)
        gradeSymbol.text = DisplayText.orDash(item.result?.grade)
        // Only one of the grade symbol and the not-visible marker is shown at a time.
        gradeSymbol.visibility = if (item.isVisible) View.VISIBLE else View.GONE
        gradeNotVisible.visibility = if (item.isVisible) View.GONE else View.VISIBLE
        modificationDate.showLine(modificationDateWrapper, R.string.fragment_course_tests_modified, item.result?.lastChanged)
        graderName.showLine(graderNameWrapper, R.string.fragment_course_tests_grader, item.result?.graderName)
        comment.showLine(commentWrapper, R.string.fragment_course_tests_comment, item.result?.comment)
        basicInfoContainer.setOnClickListener(MultiActionClickListener(this, 2))
    }

    private fun pointsView(item: TestNodeItem) = PointsNodeView(requireContext()).apply {
        val limits = item.taskNodeDetails
        // Each limit is null when the node has no task details.
        model = PointsModel(item.currentNodeId, item.isVisible, limits?.pointsMin?.toPlainString(), limits?.pointsMax?.toPlainString())
        onStatisticsLoadRequested = this@CourseTestsFragment::loadTestStatistics
        nodeName.text = DisplayText.localize(item.name)
        summaryPoints.text = DisplayText.orDash(item.result?.points)
        summaryPoints.visibility = if (item.isVisible) View.VISIBLE else View.GONE
        summaryNotVisible.visibility = if (item.isVisible) View.GONE else View.VISIBLE
        // A missing minimum or maximum shows as a dash in the limits line.
        pointsLimits.text = getString(R.string.fragment_course_tests_points_limits,
            DisplayText.orDash(limits?.pointsMin?.toPlainString()), DisplayText.orDash(limits?.pointsMax?.toPlainString()))
        modificationDate.showLine(modificationDateWrapper, R.string.fragment_course_tests_modified, item.result?.lastChanged)
        graderName.showLine(graderNameWrapper, R.string.fragment_course_tests_grader, item.result?.graderName)
        comment.showLine(commentWrapper, R.string.fragment_course_tests_comment, item.result?.comment)
        basicInfoContainer.setOnClickListener(PaymentExpandClickListener(this, 1))
    }

    /** Shows a detail line of the result, or hides it when the result lacks it. */
    private fun TextView.showLine(wrapper: View, @StringRes format: Int, value: String?) {
        // A null value clears the text and hides the wrapper; otherwise the value is placed into
        // the format string.
        text = value?.let { getString(format, it) }
        wrapper.visibility = if (value == null) View.GONE else View.VISIBLE
    }
}

/**
 * Loads a test node's results chart; on failure the chart says there is no data. onLoaded runs
 * after this returns (Main, not Main.immediate, even when the answer comes at once), since the node
 * views show their loading state after asking.
 */
fun UsosFragment<*, *>.loadTestStatistics(nodeId: String, onLoaded: (List<TestNodeStats>) -> Unit) {
    // Dispatchers.Main queues the block, so onLoaded never runs inside the caller's call. The job
    // is tied to the view's lifecycle, so if the view is destroyed first, the job is cancelled and
    // onLoaded does not run.
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        // Only ApiException becomes an empty list, which the chart shows as no data; any other
        // exception is not caught here.
        onLoaded(try { getTestNodeStatistics(nodeId) } catch (e: ApiException) { emptyList() })
    }
}

class CourseTestsViewModel(arguments: Bundle) : UsosViewModel<TestNodesModel>(arguments) {
    /**
     * Only the TEST_NODE_CURRENT argument is read here; the result is whatever getTestNodes
     * returns for it, including a null argument.
     */
    override suspend fun loadData() = getTestNodes(arguments.getString("TEST_NODE_CURRENT"))
}
