/*
 * Opens the attendance screen for the clicked list, passing the list and the fragment's course
 * unit, class type name and group id as arguments.
 */
package attendance.ui

import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import utils.FragmentNavigator

class ItemClickHandler(private val receiver: AttendanceListFragment) : (AttendanceList) -> Unit {
    override fun invoke(list: AttendanceList) {
        FragmentNavigator.navigate(AttendanceFragment().apply {
            // The keys here must match the ones the attendance screen reads from its arguments.
            arguments = bundleOf(
                    "list" to list,
                    "course_unit" to receiver.courseUnit,
                    "classtype_name" to receiver.classTypeName,
                    "group_id" to receiver.groupId
            )
        }, receiver.parentFragmentManager)
    }
}
