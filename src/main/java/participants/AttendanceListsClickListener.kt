/*
 * A click listener that opens the attendance list screen for one class group, passing the group's
 * course unit id and group number as arguments.
 */
package participants

import android.view.View
import androidx.core.os.bundleOf
import models.ClassGroupDetails
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import utils.FragmentNavigator

/** The group screen's attendance row: opens the attendance lists of the group. */
class AttendanceListsClickListener(private val fragment: GroupFragment, private val group: ClassGroupDetails, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Each click creates a new fragment with fresh arguments and navigates through the group
        // fragment's parent fragment manager.
        FragmentNavigator.navigate(AttendanceListFragment().apply {
            arguments = bundleOf("course_unit_id" to group.courseUnitId, "group_number" to group.groupNumber)
        }, fragment.parentFragmentManager)
    }
}
