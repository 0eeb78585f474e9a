/*
 * Dispatches one click to one of six actions chosen by an integer kind, casting data and owner to
 * the types that branch expects. A mismatched pair throws ClassCastException at click time. Two
 * branches move to a new screen through FragmentNavigator: a course screen, and a building screen
 * for any unlisted kind. The others return the checked attendance mode through a callback, save a
 * meeting note in a coroutine, close a plan dialog and go back, or add a timetable entry to the
 * calendar.
 */
package app.ui.listeners

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.meetings.MeetingParticipantModel
import app.meetings.saveMeetingNote
import app.payments.ui.PlanChoiceDialogView
import attendance.ui.AttendanceEditView
import androidx.core.os.bundleOf
import kotlin.collections.listOfNotNull
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.courses.Courses
import pl.edu.velvaro.mobilny.units.UnitFragment
import timetable.TimetableListItemView
import app.model.TimetableEntry
import pl.edu.velvaro.mobilny.entities.geo.Building as BuildingModel
import utils.ActivityLauncher
import utils.DateUtils
import utils.FragmentNavigator
import utils.DisplayText

/**
 * Callers must pair kind with matching data and owner objects, because each branch casts both
 * without checking.
 */
internal class ClickAction(
    private val kind: Int,
    private val data: Any?,
    private val owner: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            K_COURSE -> {
                // Owner gives only the Context, which must be a FragmentActivity. Both courseId
                // and termId must be non-empty, or the click does nothing.
                val courses = data as Courses
                val context = (owner as ExamReportItemView).context
                val courseId = courses.courseId
                if (!courseId.isNullOrEmpty()) {
                    val termId = courses.termId
                    if (!termId.isNullOrEmpty()) {
                        val courseFragment: Fragment = CourseFragment()
                        val args = Bundle()
                        args.putString("COURSE_ID", courses.courseId)
                        args.putString("TERM_ID", courses.termId)
                        courseFragment.arguments = args
                        FragmentNavigator.navigate(courseFragment, (context as FragmentActivity).supportFragmentManager)
                    }
                }
            }
            K_ATTENDANCE_EDIT -> {
                val view = owner as AttendanceEditView
                @Suppress("UNCHECKED_CAST")
                val callback = data as (AttendanceEditView.EditResult) -> Unit
                view.apply {
                    // Each pair holds a mode and its radio button. The first checked button gives
                    // the mode, and the mode is null when none is checked.
                    val checkedMode = modeRadioButtons
                        .firstOrNull { it.second.isChecked }
                        ?.first
                    callback(
                        AttendanceEditView.EditResult(
                            checkedMode,
                            false,
                        )
                    )
                }
            }
            K_MEETING -> {
                val fragment = data as MeetingParticipantFragment
                val model = owner as MeetingParticipantModel
                // The launch is tied to the fragment's lifecycleScope, so the save is cancelled if
                // that lifecycle is destroyed first.
                fragment.lifecycleScope.launch { fragment.saveMeetingNote(model) }
            }
            K_PLAN -> {
                val dialogView = data as PlanChoiceDialogView
                val context = owner as Context
                dialogView.run {
                    // The dialog is cancelled before the back press, so it does not stay on screen
                    // over the activity.
                    choiceInfoDialog.cancel()
                    (context as FragmentActivity).onBackPressed()
                }
            }
            K_TIMETABLE -> {
                val activityClasses = data as TimetableEntry
                val view = owner as TimetableListItemView
                // The entry holds no term name, so this gives just the course name.
                val courseName = TextUtils.join(
                    " - ",
                    listOfNotNull(
                        activityClasses.courseName
                    )
                )
                // Null parts are dropped before joining. Room "12" and building "A" give "12 - A",
                // a null room gives "A", and two nulls give an empty string.
                val building = TextUtils.join(
                    " - ",
                    listOfNotNull(
                        activityClasses.roomNumber,
                        activityClasses.buildingName,
                    )
                )
                val startTime = DateUtils.parseTimestamp(0L, activityClasses.startTime)
                val endTime = DateUtils.parseTimestamp(0L, activityClasses.endTime)
                ActivityLauncher.addCalendarEvent(courseName, building, startTime, endTime, view.context)
            }
            else -> {
                // Every kind outside 0 to 4 lands here. Data must be a building and owner a
                // UnitFragment, whose parent manager hosts the new fragment.
                val building = data as BuildingModel
                val fragment = owner as UnitFragment
                val buildingFragment: Fragment = BuildingFragment()
                buildingFragment.arguments = (bundleOf("building_id" to building.id))
                FragmentNavigator.navigate(buildingFragment, fragment.parentFragmentManager)
            }
        }
    }

    /**
     * These constants are private, so outside callers pass the raw numbers, as ExamReportItemView
     * does with 0 for K_COURSE.
     */
    companion object {
        private const val K_COURSE = 0
        private const val K_ATTENDANCE_EDIT = 1
        private const val K_MEETING = 2
        private const val K_PLAN = 3
        private const val K_TIMETABLE = 4
    }
}
