/*
 * Handles four click actions selected by kind, each unpacking target and argument with casts:
 * confirming the attendance edit dialog, opening a URL, opening a survey's course and reporting a
 * recipient click. Any kind other than 0, 1 or 2 falls into the last.
 */
package attendance.ui

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import app.listeners.RecipientGroupsAdapter
import surveymodels.SurveyModel
import utils.ActivityLauncher
import utils.FragmentNavigator
import users.UserModel
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.surveys.SurveyFragment

@Suppress("UNCHECKED_CAST")
class ModeConfirmClickListener(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val dialog = target as AttendanceEditDialog
                val onSelected = argument as (AttendanceMode?) -> Unit
                // Takes the first checked button in actionButtons order; mode is null when none is
                // checked, and that null is passed to onSelected unchanged.
                val mode = dialog.actionButtons.find { it.second.isChecked }?.first
                // Present is not reported as such but mapped from the list mode: PRESENCE on a
                // REMOTE list reports REMOTE, while on a HYBRID list it throws instead.
                if (mode == AttendanceMode.PRESENCE) {
                    onSelected(when (dialog.listMode) {
                        AttendanceListMode.INTRAMURAL -> AttendanceMode.INTRAMURAL
                        AttendanceListMode.REMOTE -> AttendanceMode.REMOTE
                        AttendanceListMode.HYBRID -> throw IllegalStateException("Present cannot be checked on hybrid list")
                    })
                } else {
                    onSelected(mode)
                }
            }
            1 -> {
                val url = target as String
                val context = argument as Context
                ActivityLauncher.openUrl(context, url)
            }
            2 -> {
                val surveyModel = target as SurveyModel
                val fragment = argument as SurveyFragment
                // Throws NullPointerException if the survey has no course.
                val courseRef = surveyModel.course!!
                val courseId = courseRef.courseId
                // Navigation happens only when both courseId and termId are non-empty; otherwise
                // the click does nothing.
                if (!courseId.isNullOrEmpty()) {
                    val termId = courseRef.termId
                    if (!termId.isNullOrEmpty()) {
                        val courseFragment = CourseFragment()
                        courseFragment.arguments = (bundleOf("COURSE_ID" to courseId, "TERM_ID" to termId))
                        FragmentNavigator.navigate(courseFragment, fragment.parentFragmentManager)
                    }
                }
            }
            else -> {
                val provider = target as RecipientGroupsAdapter
                val userModel = argument as UserModel
                provider.onUserClickListener(userModel.id)
            }
        }
    }
}
