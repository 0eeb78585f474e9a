/*
 * Grading screen for one test node. The view model loads the node's results by the
 * "TEST_NODE_CURRENT" id, and bindModel rebuilds a scrolling column with one card per result. A
 * GRADE node gets grade cards and every other type gets points cards; each card is filled from its
 * result and keeps its own editable state. When a card reports an update, save runs the matching
 * server call in the view's lifecycle scope, shows a snackbar with the outcome and then calls
 * setSaveButtonState(false). With caching off, every load reads the results again.
 */
package pl.edu.velvaro.mobilny.employeetests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import employee.tests.model.TestGradingModel
import employee.tests.model.TestNodeItem
import employee.tests.ui.EditGradesView
import employee.tests.ui.EditPointsView
import kotlinx.coroutines.launch
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import pl.edu.velvaro.mobilny.entities.crstests.TestResult
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.getTestNodeResults
import pl.edu.velvaro.mobilny.usosapi.saveTestGrade
import pl.edu.velvaro.mobilny.usosapi.saveTestPoints
import tests.ExpandableState
import tests.GradeEditState
import utils.AnimationUtils
import utils.FragmentNavigator
import utils.DisplayText

/**
 * Grading of a task or grade node (TEST_NODE_CURRENT, TEST_NODE_TITLE): a card per participant
 * with the points or grade, the automatic one, the current one and the comments, and Save.
 */
class TestGradingFragment : UsosFragment<TestGradingViewModel, TestGradingModel>(TestGradingViewModel::class) {
    override val titleRes = R.string.fragment_employee_tests_title
    override val navigationItemId = R.id.nav_employee_tests

    private lateinit var studentsContainer: LinearLayout

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        // A "TEST_NODE_TITLE" argument replaces the default toolbar title.
        arguments?.getString("TEST_NODE_TITLE")?.let { setToolbarTitle(it) }
        studentsContainer = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(studentsContainer) }
    }

    override fun bindModel(model: TestGradingModel) {
        studentsContainer.removeAllViews()
        for (result in model.results) {
            // The type belongs to the node rather than the result, so every card on one screen is
            // the same kind.
            studentsContainer.addView(if (model.node.type == TestNodeType.GRADE) gradeCard(model.node, result) else pointsCard(model.node, result))
        }
    }

    private fun gradeCard(node: TestNodeItem, result: TestResult) = EditGradesView(requireContext()).apply {
        // Missing name parts are skipped, and with no user the name is empty.
        studentName.text = listOfNotNull(result.user?.firstName, result.user?.lastName).joinToString(" ")
        summaryPoints.text = result.grade
        automaticGrade.text = result.automatic
        // The automatic row shows only when the result has an automatic value.
        automaticGradeContainer.visibility = if (result.automatic == null) View.GONE else View.VISIBLE
        currentGradeInfo.setInfo(getString(R.string.fragment_employee_tests_current), currentInfo(result.grade, result))
        // The selector gets the stored grade and a copy of the node's grade values as an
        // ArrayList.
        gradeSelect.setGradeOptions(result.grade, ArrayList(node.gradeValues))
        comment.setHeader(getString(R.string.fragment_employee_tests_comment), null)
        comment.setComment(result.comment, true)
        privateComment.setHeader(getString(R.string.fragment_employee_tests_private_comment), null)
        privateComment.setComment(result.privateComment, true)
        // Every card starts with setSaveButtonState(false).
        setSaveButtonState(false)
        saveGrade.setText(R.string.fragment_employee_tests_save)
        // The starting state holds the stored grade and both comments.
        currentState = GradeEditState(result.grade, result.comment, result.privateComment)
        onGradeUpdated = { state ->
            save(this, ::setSaveButtonState) {
                saveTestGrade(node.currentNodeId, result.user!!.id, state.grade, state.publicComment, state.privateComment)
            }
        }
        // Tapping the grade header expands or collapses the details and turns the arrow.
        expandOnClick(gradeContainer, extendedContainer, cardContainer, showMoreInfoButton)
    }

    private fun pointsCard(node: TestNodeItem, result: TestResult) = EditPointsView(requireContext()).apply {
        studentName.text = listOfNotNull(result.user?.firstName, result.user?.lastName).joinToString(" ")
        summaryPoints.text = result.points
        automaticPoints.text = result.automatic
        automaticPointsContainer.visibility = if (result.automatic == null) View.GONE else View.VISIBLE
        currentGradeInfo.setInfo(getString(R.string.fragment_employee_tests_current), currentInfo(result.points, result))
        taskPoints.setHeader(getString(R.string.fragment_employee_tests_points), null)
        taskPoints.setComment(result.points, true)
        comment.setHeader(getString(R.string.fragment_employee_tests_comment), null)
        comment.setComment(result.comment, true)
        setSaveButtonState(false)
        saveGrade.setText(R.string.fragment_employee_tests_save)
        // The points state holds the node, the stored points and the public comment; a points card
        // has no private comment.
        currentState = ExpandableState(node, result.points, result.comment)
        onPointsUpdated = { state ->
            save(this, ::setSaveButtonState) {
                saveTestPoints(node.currentNodeId, result.user!!.id, state.points, state.comment)
            }
        }
        expandOnClick(gradeContainer, extendedContainer, cardContainer, showMoreInfoButton)
    }

    /** The current points or grade with who gave it and when; null when there is none. */
    private fun currentInfo(value: String?, result: TestResult) =
        value?.let { listOfNotNull(it, result.graderName, result.lastChanged).joinToString(", ") }

    /**
     * The details' visibility decides the direction: GONE expands inside the card and anything
     * else collapses; the arrow toggles in both cases.
     */
    private fun expandOnClick(header: View, details: View, card: View, arrow: ImageView) {
        header.setOnClickListener {
            if (details.visibility == View.GONE) AnimationUtils.expand(details, card) else AnimationUtils.collapse(details)
            AnimationUtils.toggleRotation(arrow)
        }
    }

    /** Saves a card, tells the outcome and enables its Save again. */
    private fun save(card: View, setSaveButtonState: (Boolean) -> Unit, call: suspend () -> Unit) {
        // The call runs in the view's lifecycle scope, so leaving the screen cancels a save in
        // progress.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                call()
                // The snackbar is anchored on the card that was saved.
                FragmentNavigator.showSnackbar(card, R.string.fragment_employee_tests_saved, Snackbar.LENGTH_SHORT)
            } catch (e: ApiException) {
                FragmentNavigator.showSnackbar(card, R.string.fragment_employee_tests_save_failed, Snackbar.LENGTH_LONG)
            }
            // This runs after a success and after an ApiException; any other exception skips it.
            setSaveButtonState(false)
        }
    }
}

class TestGradingViewModel(arguments: Bundle) : UsosViewModel<TestGradingModel>(arguments) {
    // Grades change here, so they are always read anew.
    override val isCacheEnabled = false

    /**
     * The "TEST_NODE_CURRENT" argument is required, and the !! throws if it is missing.
     */
    override suspend fun loadData() = getTestNodeResults(arguments.getString("TEST_NODE_CURRENT")!!)
}
