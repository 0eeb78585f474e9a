/*
 * Shows one level of the employee test tree. The view model loads the nodes for
 * "TEST_NODE_CURRENT", which may be absent, and bindModel rebuilds a scrolling column from the
 * result. When the model has a current node, its name becomes the toolbar title, and its header
 * and optional description come first, followed by one row per child. The header's visibility
 * control flips the node's visibility on the server and then reloads.
 */
package pl.edu.velvaro.mobilny.employeetests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import employee.tests.model.TestNode
import employee.tests.model.TestNodeItem
import employee.tests.model.TestNodesModel
import employee.tests.ui.ActionClickListener
import employee.tests.ui.ChartNodeInfoView
import employee.tests.ui.FolderNodeView
import employee.tests.ui.GradesNodeInfoView
import employee.tests.ui.OpenSubNodeListener
import employee.tests.ui.ToggleClickListener
import kotlinx.coroutines.launch
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import pl.edu.velvaro.mobilny.tests.loadTestStatistics
import pl.edu.velvaro.mobilny.evdatra.views.ExpandableHtmlInfoView
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.getTestNodes
import pl.edu.velvaro.mobilny.usosapi.setTestNodeVisibility
import users.UserModel
import utils.FragmentNavigator
import utils.DisplayText

/**
 * The employee's course tests (TEST_ROOT_NODE_ID, TEST_NODE_CURRENT, TEST_NODE_TITLE, TEST_USER_ID;
 * none for the list of tests): the node's header with its information, results chart and the
 * button that shows or hides the results to students, its description, then a row per node under
 * it: folders open nested, tasks and grades open the grading.
 */
class TestNodesFragment : UsosFragment<TestNodesViewModel, TestNodesModel>(TestNodesViewModel::class) {
    override val titleRes = R.string.fragment_employee_tests_title
    override val navigationItemId = R.id.nav_employee_tests

    private lateinit var nodesContainer: LinearLayout

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        nodesContainer = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(nodesContainer) }
    }

    override fun bindModel(model: TestNodesModel) {
        // The user id comes from "TEST_USER_ID", else from the current user's id, else it is an
        // empty string.
        val userId = arguments?.getString("TEST_USER_ID") ?: UserModel.current()?.id ?: ""
        nodesContainer.removeAllViews()
        // A model without a current node shows only the child rows, with no header or title
        // change.
        model.node?.let { node ->
            setToolbarTitle(DisplayText.localize(node.name))
            nodesContainer.addView(headerView(node))
            node.description?.let {
                nodesContainer.addView(ExpandableHtmlInfoView(requireContext()).apply {
                    setContent(getString(R.string.fragment_employee_tests_description), DisplayText.localize(it))
                    titleRow.setOnClickListener(ToggleClickListener(this, 1))
                })
            }
        }
        for (item in model.children) {
            nodesContainer.addView(FolderNodeView(requireContext()).apply {
                folderNameView.text = DisplayText.localize(item.name)
                // The icon switches between the visibility and visibility-off drawables according
                // to item.isVisible.
                resultsVisibilityView.setImageResource(
                    if (item.isVisible) R.drawable.ic_visibility_grey600_24dp else R.drawable.ic_visibility_off_grey600_24dp)
                openDetailsView.setImageResource(R.drawable.ic_arrow)
                // TASK and GRADE rows open through ActionClickListener; every other type opens
                // through OpenSubNodeListener, and both receive the user id.
                folderContainer.setOnClickListener(when (item.type) {
                    TestNodeType.TASK, TestNodeType.GRADE -> ActionClickListener(item, this, userId)
                    else -> OpenSubNodeListener(item, this, userId)
                })
            })
        }
    }

    /**
     * GRADE nodes get the grade info view and all other types the chart view; the apply block uses
     * only members that both views offer.
     */
    private fun headerView(node: TestNodeItem) =
        (if (node.type == TestNodeType.GRADE) GradesNodeInfoView(requireContext()) else ChartNodeInfoView(requireContext())).apply {
            // Statistics loading is delegated to the loadTestStatistics extension, bound to this
            // fragment.
            onStatisticsLoadRequested = this@TestNodesFragment::loadTestStatistics
            setVisibilityListener { changeVisibility(node) }
            // With no task details, both the minimum and maximum points are null.
            val limits = node.taskNodeDetails
            bindNode(TestNode(node.currentNodeId, DisplayText.localize(node.name), node.courseId, node.termId,
                listOf(getString(R.string.fragment_employee_tests_points_min) to limits?.pointsMin?.toPlainString(),
                    getString(R.string.fragment_employee_tests_points_max) to limits?.pointsMax?.toPlainString()),
                node.isVisible, getString(R.string.fragment_employee_tests_chart_x), getString(R.string.fragment_employee_tests_chart_y)),
                node.type)
        }

    /** Shows the node's results to the students, or hides them, then shows the node again. */
    private fun changeVisibility(node: TestNodeItem) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The server receives the opposite of the node's current flag, so a visible node
                // is sent false.
                setTestNodeVisibility(node.currentNodeId, !node.isVisible)
                // Reloading rebuilds the whole column, so the header and icons show the new state.
                reload()
            } catch (e: ApiException) {
                // Only ApiException is caught; its snackbar is anchored on the main view.
                FragmentNavigator.showSnackbar(mainView, R.string.fragment_employee_tests_visibility_failed, Snackbar.LENGTH_LONG)
            }
        }
    }
}

class TestNodesViewModel(arguments: Bundle) : UsosViewModel<TestNodesModel>(arguments) {
    // Showing or hiding a test changes the nodes, so they are always read anew.
    override val isCacheEnabled = false

    /**
     * A missing "TEST_NODE_CURRENT" is passed on as null, not as an empty string.
     */
    override suspend fun loadData() = getTestNodes(arguments.getString("TEST_NODE_CURRENT"))
}
