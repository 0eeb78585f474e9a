/*
 * One click listener whose action code picks both the receiver's expected type and the behaviour.
 * Code 0 turns off the upcoming-only view in a MeetingDatesFragment, and 1 validates and submits
 * points in an EditPointsView. Code 2 toggles an ExpandableSectionView, and any other value
 * toggles a MeetingDateItemView. The receiver is cast at click time, so pairing a code with
 * another receiver type throws ClassCastException.
 */
package app.meetings

import android.view.View
import app.protocols.ExpandableSectionView
import app.meetingsignups.MeetingDateItemView
import utils.AnimationUtils
import utils.FragmentNavigator
import employee.tests.ui.EditPointsView
import java.math.BigDecimal
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingDatesFragment
import com.google.android.material.snackbar.Snackbar

class MeetingActionClickListener(
        private val receiver: Any,
        private val action: Int
) : View.OnClickListener {

	override fun onClick(view: View) {
		when(action) {
			0 -> {
				(receiver as MeetingDatesFragment).run {
					viewModel.setUpcomingOnly(false)
				}
			}
			1 -> {
				(receiver as EditPointsView).run {
					updateStateFromInputs()
					// Save is disabled first and is enabled again only if validation fails.
					setSaveButtonState(true)

					// Empty text skips every check and stays valid, so it is passed on to
					// onPointsUpdated.
					var isValid = true

					// Check if valid float (if then checks all other things)
					val text = currentState.points!!
					if(text.isNotEmpty()) {
						val separatorIndex = text.indexOfFirst { x -> x in listOf('.', ',') }
						val hasSeparator = separatorIndex != -1
						// Digits after the separator, not counting trailing zeros
						val placesAfterSeparator =
								if(hasSeparator) text.length - (separatorIndex + 1) - text.reversed().takeWhile { x -> x == '0' }.length else 0
						val point = text.toBigDecimalOrNull()
						// With no precision given the limit is 0, so any non-zero fractional digit
						// fails the check.
						val pointsPrecision = currentState.taskNode.taskNodeDetails?.pointsPrecision ?: 0

						// The checks run in order: precision, then minimum, then maximum. The
						// first one that fails shows its snackbar and yields false. Unparseable
						// text yields the invalid-float snackbar instead. A missing minimum or
						// maximum is treated as 0.
						isValid = point
								?.let {
									// Check precision
									isValid = !(hasSeparator && placesAfterSeparator > pointsPrecision)
									when {
										!isValid -> FragmentNavigator.showSnackbar(this, R.string.fragment_employee_tests_invalid_points_precision, Snackbar.LENGTH_SHORT).let { false }
										it < (currentState.taskNode.taskNodeDetails?.pointsMin ?: BigDecimal(0)) -> FragmentNavigator.showSnackbar(
												this, R.string.fragment_employee_tests_invalid_points_min, Snackbar.LENGTH_SHORT
												).let { false }
										it > (currentState.taskNode.taskNodeDetails?.pointsMax ?: BigDecimal(0)) -> FragmentNavigator.showSnackbar(
												this, R.string.fragment_employee_tests_invalid_points_max, Snackbar.LENGTH_SHORT
												).let { false }
										else -> true
									}
								} ?: FragmentNavigator.showSnackbar(this, R.string.fragment_employee_tests_invalid_points_float, Snackbar.LENGTH_SHORT).let { false }
					}

					// Invalid input calls setSaveButtonState(false). Valid input hands the current
					// state to onPointsUpdated.
					if(!isValid)
						setSaveButtonState(false)
					else
						onPointsUpdated(currentState)
				}
			}
			2 -> {
				(receiver as ExpandableSectionView).run {
					// Only GONE counts as collapsed, so INVISIBLE content is treated as expanded
					// and will be collapsed.
					val isExpanded = contentView.visibility != View.GONE
					if(isExpanded) {
						AnimationUtils.collapse(contentView)
						toggleView.contentDescription = context.getString(R.string.accessibility_expand)
					} else {
						AnimationUtils.expand(contentView, this)
						toggleView.contentDescription = context.getString(R.string.accessibility_hide)
					}
					// The toggle view is rotated in both branches, so its rotation follows each
					// expand or collapse.
					AnimationUtils.toggleRotation(toggleView)
				}
			}
			else -> {
				(receiver as MeetingDateItemView).run {
					with(binding) {
						// As above, only GONE counts as collapsed, and the content description
						// announces the action the next click will perform.
						if(meetingDatesExpandedContainer.visibility == View.GONE) {
							AnimationUtils.expand(meetingDatesExpandedContainer, container)
							binding.btnExpand
									.contentDescription = context.getString(R.string.accessibility_hide)
						} else {
							AnimationUtils.collapse(meetingDatesExpandedContainer)
							binding.btnExpand
									.contentDescription = context.getString(R.string.accessibility_expand)
						}
						AnimationUtils.toggleRotation(binding.btnExpand)
					}
				}
			}
		}
	}
}
