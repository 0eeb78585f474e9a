/*
 * Click listener that dispatches on an integer mode and casts target to the type that mode needs,
 * so a mismatched target throws ClassCastException on click. Mode 0 saves an EditGradesView, modes
 * 1 and 2 expand or collapse a card depending on whether its container is GONE, and any other
 * value moves a TimetablePage to DateRange.NEXT_WEEK.
 */
package employee.tests.ui

import android.view.View
import app.protocols.GradeEditSessionView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.evdatra.views.ExpandableHtmlInfoView
import timetable.DateRange
import app.timetable.TimetablePage
import utils.AnimationUtils

// Handles clicks for several views; mode selects the action performed on target.
class ToggleClickListener(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val grades = target as EditGradesView
                // Disabling first means further taps are ignored until something re-enables the
                // button.
                grades.setSaveButtonState(true)
                grades.onGradeUpdated(grades.updateStateFromInputs())
            }

            1 -> {
                val infoView = target as ExpandableHtmlInfoView
                val cardContainer = infoView.findViewById<View>(R.id.cardContainer)
                if (infoView.contentContainer.visibility == View.GONE) {
                    // Throws if the layout has no cardContainer view.
                    AnimationUtils.expand(infoView.contentContainer, cardContainer!!)
                    infoView.expandButton.contentDescription = infoView.context.getString(R.string.accessibility_hide)
                } else {
                    AnimationUtils.collapse(infoView.contentContainer)
                    infoView.expandButton.contentDescription = infoView.context.getString(R.string.accessibility_expand)
                }
                // Runs in both branches, so the button's rotation flips on every click.
                AnimationUtils.toggleRotation(infoView.expandButton)
            }

            2 -> {
                val grades = target as GradeEditSessionView
                // Runs while the container still has its pre-click visibility.
                grades.onStateChange()
                if (grades.extendedContainer.visibility == View.GONE) {
                    AnimationUtils.expand(grades.extendedContainer, grades.cardContainer)
                    grades.showMoreButton.contentDescription = grades.context.getString(R.string.accessibility_hide)
                    // Stores the new expanded flag in stateBundle under STATE_EXPANDED.
                    grades.stateBundle.putBoolean("STATE_EXPANDED", true)
                } else {
                    AnimationUtils.collapse(grades.extendedContainer)
                    grades.showMoreButton.contentDescription = grades.context.getString(R.string.accessibility_expand)
                    grades.stateBundle.putBoolean("STATE_EXPANDED", false)
                }
                AnimationUtils.toggleRotation(grades.showMoreButton)
            }

            else -> {
                val timetable = target as TimetablePage
                // The click does nothing while loading, after an error, or when there is no next
                // week.
                if (!timetable.state.loading && !timetable.state.hasError && timetable.state.hasNextWeek) {
                    timetable.moveTo(DateRange.NEXT_WEEK)
                    // FOCUS_RIGHT scrolls the scroll view to its right edge.
                    timetable.scrollView.fullScroll(View.FOCUS_RIGHT)
                }
            }
        }
    }
}
