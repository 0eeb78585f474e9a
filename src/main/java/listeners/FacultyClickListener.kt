/*
 * Opens the faculty unit of a course from the course screen. Only kind 1 acts, and other kinds do
 * nothing.
 */
package listeners

import android.view.View
import androidx.core.os.bundleOf
import model.CourseDetails
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import utils.FragmentNavigator

/**
 * Kind 1: opens the faculty of the course (payload) shown by owner.
 */
class FacultyClickListener(private val kind: Int, private val payload: Any?, private val owner: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                // Both casts are unchecked: kind 1 needs a CourseDetails payload and a
                // CourseFragment owner.
                val course = payload as CourseDetails
                val fragment = owner as CourseFragment
                // A course without a faculty id makes the click a no-op. Otherwise the id is
                // passed to UnitFragment under "UNIT_ID".
                val facultyId = course.facultyId ?: return
                FragmentNavigator.navigate(UnitFragment().apply { arguments = bundleOf("UNIT_ID" to facultyId) },
                    fragment.parentFragmentManager)
            }
        }
    }
}
