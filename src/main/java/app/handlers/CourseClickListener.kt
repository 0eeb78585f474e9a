/*
 * Routes a click to one of seven branches chosen by the integer action, each casting the untyped
 * target to the type that branch expects, so a mismatched action and target throws
 * ClassCastException. Actions 2 and 3 toggle an expandable panel with animation and swap the
 * button's accessibility label. Action 4 runs an optional callback. The remaining actions dismiss
 * a dialog, pick a week, jump the timetable to the selected week or open the add-group screen.
 */
package app.handlers

import android.app.Dialog
import android.view.View
import employee.tests.ui.EditGradesView
import java.util.Calendar
import app.meetings.MeetingDateView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListFragment
import timetable.DateRange
import pl.edu.velvaro.mobilny.timetable.TimetableFragment
import utils.AnimationUtils
import utils.FragmentNavigator

class CourseClickListener(
        val target: Any,
        val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> (target as Dialog).dismiss()
            1 -> {
                with(target as CourseFragment) {
                    // Nothing happens until the course details are loaded; then the course start
                    // date and a Calendar for the current moment go to navigateToPickWeek.
                    viewModel.details.value?.let { navigateToPickWeek(it.startDate, R.id.timetableChooserWeek, Calendar.getInstance()) }
                }
            }
            2 -> {
                with(target as MeetingDateView) {
                    binding.apply {
                        // Only GONE counts as collapsed, so this click expands; any other
                        // visibility, INVISIBLE included, takes the collapse branch.
                        when (meetingDatesExpandedContainer.visibility == View.GONE) {
                            true -> {
                                AnimationUtils.expand(meetingDatesExpandedContainer, container)
                                btnExpand.contentDescription = context.getString(R.string.accessibility_hide)
                            }
                            else -> {
                                AnimationUtils.collapse(meetingDatesExpandedContainer)
                                btnExpand.contentDescription = context.getString(R.string.accessibility_expand)
                            }
                        }
                        // The rotation toggles on every click, so the arrow stays in step with the
                        // panel only if the two are never changed separately.
                        AnimationUtils.toggleRotation(btnExpand)
                    }
                }
            }
            3 -> {
                with(target as EditGradesView) {
                    // Inputs are read into state first, and the new expanded flag is then written
                    // into the same currentState.
                    updateStateFromInputs()

                    when (extendedContainer.visibility == View.GONE) {
                        true -> {
                            AnimationUtils.expand(extendedContainer, cardContainer)
                            showMoreInfoButton.contentDescription = context.getString(R.string.accessibility_hide)
                            currentState.expanded = true
                        }
                        else -> {
                            AnimationUtils.collapse(extendedContainer)
                            showMoreInfoButton.contentDescription = context.getString(R.string.accessibility_expand)
                            currentState.expanded = false
                        }
                    }

                    AnimationUtils.toggleRotation(showMoreInfoButton)
                }
            }
            4 -> {
                // A null target is allowed here and turns the click into a no-op.
                with(target as (() -> Unit)?) {
                    this?.invoke()
                }
            }
            5 -> {
                with(target as TimetableFragment) {
                    // Unlike the today jump in ActionClickListener, this branch does not check the
                    // loading state before it calls refresh(true).
                    selectDateRange(DateRange.SELECTED_WEEK)
                    scrollView.fullScroll(View.FOCUS_RIGHT)
                    refresh(true)
                }
            }
            else -> {
                 // Every unmatched action opens AddUserGroupFragment through the
                 // GroupsUserListFragment's own fragment manager.
                 FragmentNavigator.navigate(AddUserGroupFragment(), (target as GroupsUserListFragment).obtainFragmentManager())
            }
        }
    }
}
