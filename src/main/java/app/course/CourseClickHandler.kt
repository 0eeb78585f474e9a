/*
 * Routes clicks to one of three actions chosen by kind, and casts target to the type that action
 * needs. Kind 0 toggles a collapsible description, 1 submits the grade form, and any other value
 * toggles the timetable week view. A target that does not match its kind fails with
 * ClassCastException at click time. The description path relies on ExpandAnimationEnd and
 * CollapseAnimationEnd to make the views clickable again when the animation finishes.
 */
package app.course

import android.view.View
import timetable.DateRange
import app.timetable.TimetablePage
import grades.GradeFormData
import app.protocols.GradeEditSessionView
import utils.AnimationUtils
import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView

class CourseClickHandler(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val description = target as CollapsibleDescriptionView
                // Clicks on descriptions that are not collapsible are ignored.
                if (description.collapsible) {
                    val binding = description.binding
                    val views = listOf<View>(
                        binding.textViewDescription,
                        binding.textViewDescriptionShort,
                        binding.btnMoreDescription
                    )
                    // Block further clicks until the animation has finished
                    for (it in views) {
                        it.isClickable = false
                    }
                    // A visible more button means the description is collapsed, so this click
                    // expands it, starting from the short text's measured height.
                    if (binding.btnMoreDescription.visibility == View.VISIBLE) {
                        AnimationUtils.expand(
                            binding.textViewDescription,
                            binding.root,
                            listener = ExpandAnimationEnd(description, views),
                            initialHeight = binding.textViewDescriptionShort.measuredHeight
                        )
                        // INVISIBLE keeps the short text's layout space; CollapseAnimationEnd shows
                        // it again after a collapse.
                        binding.textViewDescriptionShort.visibility = View.INVISIBLE
                    } else {
                        // Otherwise the description is expanded, so collapse it down to the short
                        // text's height.
                        AnimationUtils.collapse(
                            binding.textViewDescription,
                            listener = CollapseAnimationEnd(description, views),
                            targetHeight = binding.textViewDescriptionShort.measuredHeight
                        )
                    }
                }
            }
            1 -> {
                val editor = target as GradeEditSessionView
                editor.setSaveButtonState(true)
                val grade = editor.currentGrade
                // Each id falls back through safe calls and orEmpty, so a missing user, session or
                // number gives an empty string. The exam report id prefers the session grade's
                // report and otherwise uses the session's examrepId.
                editor.onGradeSaveRequested(
                    GradeFormData(
                    session = grade.session,
                    userId = grade.user?.id.orEmpty(),
                    examReportId = grade.session?.grade?.examReport?.id
                        ?: grade.session?.examrepId.orEmpty(),
                    sessionNumber = grade.session?.number?.toString().orEmpty(),
                    grade = editor.gradeSelect.selection,
                    publicComment = editor.publicComment.text,
                    privateComment = editor.privateComment.text,
                    acquisitionDate = editor.acquisitionDateSelect.date
                ))
            }
            else -> (target as TimetablePage).toggleWeekView(DateRange.WEEK)
        }
    }
}
