/*
 * Turns one View.OnClickListener type into six different click actions, chosen by the integer kind
 * given at construction and applied to the target object. The target is cast only when a click
 * arrives, so a target and kind that don't match are accepted at construction and fail with a
 * ClassCastException on the first click. Kinds 0 to 4 each map to one screen type, and any other
 * value falls through to the group node card branch. Both expand and collapse branches read the
 * container's current visibility to choose a direction. They then update the button's
 * accessibility label and rotation so that both follow the new state.
 */
package app.changelog

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.listeners.GroupNodeCardView
import app.meetingsignups.MeetingCartItemView
import timetable.DateRange
import app.timetable.TimetablePage
import utils.AnimationUtils
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.changelog.ChangelogFragment
import pl.edu.velvaro.mobilny.seldarel.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.protocols.views.CommentView

// Shared click listener; [kind] selects which handler runs on [target].
class ChangelogClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(
            view: View) {
        when (kind) {
            // Kind 0 only dismisses the changelog fragment and does nothing else.
            0 -> (target as ChangelogFragment).dismiss()
            1 -> {
                val fragment = target as AddParticipantFragment
                // Leaves the selected person view and returns to the search
                if (fragment.binding.selectedPersonDetails.visibility == View.VISIBLE) {
                    // The swap runs only while the person details panel is visible, so clicking in
                    // the search state does nothing. It brings back the results list and search
                    // field, and hides the details, the meeting data and the empty-results
                    // message.
                    fragment.binding.searchResultsRecyclerView.visibility = View.VISIBLE
                    fragment.binding.meetingDetailsDataGroup.visibility = View.GONE
                    fragment.binding.searchEditText.visibility = View.VISIBLE
                    fragment.binding.selectedPersonDetails.visibility = View.GONE
                    fragment.binding.noParticipantsFoundTextView.visibility = View.GONE
                }
            }
            2 -> {
                val commentView = target as CommentView
                // A disabled comment field ignores the click entirely. When the field is enabled,
                // focus is requested before showSoftInput because the input method only serves the
                // focused view.
                if (commentView.input.isEnabled) {
                    val input = commentView.input
                    input.requestFocus()
                    (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            3 -> {
                val itemView = target as MeetingCartItemView
                val binding = itemView.binding
                val expandedContainer = binding.meetingDatesExpandedContainer
                val expandButton = binding.btnExpand
                // Only GONE counts as collapsed, so an INVISIBLE container takes the collapse
                // branch. After expanding, the label becomes the hide text because the next click
                // will collapse.
                if (expandedContainer.visibility == View.GONE) {
                    AnimationUtils.expand(expandedContainer, binding.container)
                    expandButton.contentDescription = itemView.context.getString(R.string.accessibility_hide)
                } else {
                    AnimationUtils.collapse(expandedContainer)
                    expandButton.contentDescription = itemView.context.getString(R.string.accessibility_expand)
                }
                // Rotation flips on every click in both branches, so the arrow stays correct only
                // if its starting angle matches the container's starting state.
                AnimationUtils.toggleRotation(expandButton)
            }
            // Kind 4 jumps the timetable page straight to tomorrow's date range.
            4 -> (target as TimetablePage).selectDateRange(DateRange.TOMORROW)
            else -> {
                // Every kind outside 0 to 4 lands here, so an unknown code is handled as a group
                // node card.
                val nodeView = target as GroupNodeCardView
                val binding = nodeView.binding
                val expandButton = binding.expand
                if (binding.childrenLayout.visibility == View.GONE) {
                    AnimationUtils.expand(binding.childrenLayout, binding.root)
                    expandButton.contentDescription = nodeView.context.getString(R.string.accessibility_hide)
                } else {
                    AnimationUtils.collapse(binding.childrenLayout)
                    expandButton.contentDescription = nodeView.context.getString(R.string.accessibility_expand)
                }
                AnimationUtils.toggleRotation(expandButton)
            }
        }
    }
}
