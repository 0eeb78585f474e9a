/*
 * Renders one meeting row. init inflates the row layout, keeps its binding and registers the inner
 * container with FragmentNavigator. setItemViewData then writes the name, the lecturer, the
 * soonest date and a localized state description. Click listeners set on this view are attached to
 * that inner container, so the container's bounds decide what can be clicked.
 */
package app.meetingsignups

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.bindings.ItemRegistrationsMeetingBinding
import utils.FragmentNavigator
import utils.DisplayText
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

class MeetingItemView(
    context: Context
) : FrameLayout(context, null, 0) {
    val binding: ItemRegistrationsMeetingBinding

    /**
     * Routes the listener to binding.container instead of this FrameLayout.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.container.setOnClickListener(listener)
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.registrations_meetings_item, this, false)
        addView(root)
        binding = ItemRegistrationsMeetingBinding.bind(root)
        FragmentNavigator.setupItem(binding.container, context, true)
    }

    fun setItemViewData(meeting: Meeting) {
        binding.textViewMeetingName.text = DisplayText.localize(meeting.name)
        binding.textViewMeetingLecturer.text = meeting.lecturer.run { "$firstName $lastName" }
        with(meeting.soonestDatetime) {
            val isLackingDatetime = isNullOrBlank()

            val dateSeparator = binding.viewSeparator2
            val date = binding.textViewClosestMeetingDate
            // A null or blank datetime hides both the date and its separator. In the other case
            // both views are made visible again, because a recycled row may have hidden them.
            if (isLackingDatetime) {
                date.visibility = View.GONE
                dateSeparator.visibility = View.GONE
            } else {
                date.visibility = View.VISIBLE
                dateSeparator.visibility = View.VISIBLE
                date.text = meeting.soonestDatetime

            }
        }
        binding.meetingStatus.text = DisplayText.localize(MeetingState.getDescription(meeting.state))
    }
}
