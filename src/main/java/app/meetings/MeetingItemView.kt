/*
 * Builds one row of a meeting list. The constructor inflates the item layout into this frame and
 * binds it once. After that, setItemViewData fills the row from a Meeting each time it is called,
 * so the same row can be refilled for another meeting. Click listeners set on the row are attached
 * to the inner main container, not to the frame.
 */
package app.meetings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.bindings.MeetingItemBinding
import app.meetingsignups.GroupEntryView
import utils.FragmentNavigator
import utils.DisplayText

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

class MeetingItemView(context: Context) : FrameLayout(context) {
    private val binding: MeetingItemBinding

    init {
        // The layout is inflated without attaching it, then added by hand, so the binding is made
        // from the inflated root view.
        val view = LayoutInflater.from(context).inflate(R.layout.registrations_employee_meetings_item, this, false)
        addView(view)
        binding = MeetingItemBinding.bind(view)
        FragmentNavigator.setupItem(binding.mainContainer, context, true)
    }

    fun setItemViewData(meeting: Meeting) {
        binding.apply {
            textViewMeetingName.text = DisplayText.localize(meeting.name)
            // Open meetings show the open marker and hide the group list, and closed meetings do
            // the reverse, so exactly one of the two is visible.
            openMeeting.visibility = if (meeting.open) View.VISIBLE else View.GONE
            groupList.visibility = if (!meeting.open) View.VISIBLE else View.GONE
            // Old group entries are cleared first, so refilling a row does not stack entries from
            // an earlier meeting.
            groupList.removeAllViews()
            meeting.groups.forEach {
                groupList.addView(
                    GroupEntryView(context).apply {
                        setItem(it)
                    }
                )
            }
            // The divider shows only when something sits above it; for example, a closed meeting
            // with no groups hides it.
            divider4.visibility = if (meeting.open || meeting.groups.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // A null soonest date falls back to a fixed not-found string.
        val term = meeting.soonestDatetime ?: context.getString(R.string.fragment_employee_meetings_soonest_term_not_found)
        binding.textViewSoonestTerm.text = term
        val state = DisplayText.localize(MeetingState.getDescription(meeting.state))
        binding.textViewState.text = state
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.mainContainer.setOnClickListener(listener)
    }
}
