/*
 * Opens a folder test node's children by navigating to TestNodesFragment with the root and current
 * node ids, the user id and a fixed folder title.
 */
package employee.tests.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import utils.FragmentNavigator
import employee.tests.model.TestNodeItem
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.employeetests.TestNodesFragment

class OpenSubNodeListener(
        private val item: TestNodeItem,
        private val nodeView: FolderNodeView,
        private val userId: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Unlike the grading navigation, this also passes the root node id, and the title does not
        // depend on the node's type.
        FragmentNavigator.navigate(TestNodesFragment().apply {
            arguments = bundleOf(
                    "TEST_ROOT_NODE_ID" to item.rootNodeId,
                    "TEST_NODE_CURRENT" to item.currentNodeId,
                    "TEST_NODE_TITLE" to nodeView.resources.getString(R.string.fragment_test_folder_title),
                    "TEST_USER_ID" to userId
            )
        }, (nodeView.context as FragmentActivity).supportFragmentManager, true)
    }
}
