/*
 * On click, builds a GroupFragment whose arguments carry the course and group ids, closes the
 * given dialog and navigates there through the dialog's parent FragmentManager.
 */
package app.listeners

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import utils.FragmentNavigator

/**
 * Closes the entry dialog and opens the entry's class group.
 */
class CourseClickListener(
    private val courseId: String,
    private val groupId: String,
    private val dialog: DialogFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = GroupFragment()
        fragment.arguments = bundleOf("COURSE_UNIT_ID" to courseId, "GROUP_NUMBER" to groupId)
        // The manager is read before dismiss, while the dialog is still attached to it. The new
        // fragment then goes to the same manager that showed the dialog.
        val fragmentManager = dialog.parentFragmentManager
        dialog.dismiss()
        FragmentNavigator.navigate(fragment, fragmentManager)
    }
}
