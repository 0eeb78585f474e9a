/*
 * Turns a click on a list row into navigation to either a test node's grading screen or a course
 * unit's group screen. The private primary constructor is reached only through the two secondary
 * constructors. Each of these fixes the mode and pairs it with matching argument and view types,
 * so onClick can cast by mode.
 */
package employee.tests.ui

import android.view.View
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import utils.FragmentNavigator
import employee.tests.model.TestNodeItem
import java.io.Serializable
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.employeetests.TestGradingFragment
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import timetable.TimetableListItemView

/**
 * The id field holds the user id in test-node mode and the course unit id in group mode. The
 * argument is the TestNodeItem or the group number string.
 */
class ActionClickListener private constructor(
        private val mode: Int,
        private val id: String,
        private val argument: Serializable,
        private val parentView: RelativeLayout
) : View.OnClickListener {

    // Opens the group of a course unit.
    constructor(courseUnitId: String, groupNumber: String, view: TimetableListItemView) :
            this(MODE_GROUP, courseUnitId, groupNumber, view)

    // Opens the grading screen of a test node.
    constructor(nodeInfo: TestNodeItem, nodeView: FolderNodeView, userId: String) :
            this(MODE_TEST_NODE, userId, nodeInfo, nodeView)

    override fun onClick(v: View?) {
        when (mode) {
            MODE_TEST_NODE -> {
                val item = argument as TestNodeItem
                val view = parentView as FolderNodeView
                // GRADE nodes get the grades title and every other node type gets the task title.
                val resId = when (item.type) {
                    TestNodeType.GRADE -> R.string.fragment_employee_tests_grades_title
                    else -> R.string.fragment_employee_tests_task_title
                }
                FragmentNavigator.navigate(TestGradingFragment().apply {
                    arguments = bundleOf(
                            "TEST_NODE_CURRENT" to item.currentNodeId,
                            "TEST_NODE_TITLE" to view.resources.getString(resId),
                            "TEST_USER_ID" to id
                    )
                }, (view.context as FragmentActivity).supportFragmentManager, true)
            }
            else -> {
                val groupNumber = argument as String
                val parent = parentView as TimetableListItemView
                // The fragment manager comes from the row's context, so that context has to be a
                // FragmentActivity or the cast throws.
                FragmentNavigator.navigate(GroupFragment()
                        .also {
                            it.arguments = bundleOf(
                                    "COURSE_UNIT_ID" to id,
                                    "GROUP_NUMBER" to groupNumber
                            )
                        },
                        (parent.context as FragmentActivity).supportFragmentManager, false)
            }
        }
    }

    companion object {
        const val MODE_TEST_NODE = 0
        const val MODE_GROUP = 1
    }
}
