/*
 * Shows the dates of one meeting for an employee; each row carries both the date and the meeting.
 * bindModel sets the toolbar title and the two filter chips from the model, and buildItems filters
 * and sorts the dates. The add-to-calendar button launches addToCalendar with the bound model on
 * the fragment's lifecycle scope.
 */
package pl.edu.velvaro.mobilny.seldarel.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.bindings.RegistrationsEmployeeMeetingDatesBinding
import app.meetings.MeetingActionClickListener
import app.meetings.MeetingDateClickReference
import app.meetings.MeetingDateStartComparator
import app.meetings.MeetingDatesAdapter
import app.meetings.MeetingDatesModel
import app.meetings.addToCalendar

import kotlinx.coroutines.launch

import utils.DateUtils
import utils.DisplayText

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent

/**
 * The dates of an employee's meeting: a tapped date opens its participants; all dates can go to
 * the device calendar.
 */
class MeetingDatesFragment : UsosListFragment<MeetingDatesViewModel, MeetingDatesModel>(MeetingDatesViewModel::class) {
    lateinit var binding: RegistrationsEmployeeMeetingDatesBinding

    override val titleRes = R.string.fragment_meeting_dates_title
    override val navigationItemId = R.id.nav_employee_registrations
    override val emptyMessageRes = R.string.fragment_meeting_dates_empty_list
    override val recyclerView get() = binding.recyclerView

    override fun createMainView(inflater: LayoutInflater, parent: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        // Must run before recyclerView is used, because recyclerView reads binding.
        binding = RegistrationsEmployeeMeetingDatesBinding.inflate(inflater, parent, true)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    override fun bindModel(model: MeetingDatesModel) {
        setToolbarTitle(DisplayText.localize(model.meeting.name))
        // The two chips always show opposite states of upcomingOnly. The upcoming chip sets the
        // flag directly, while the all chip goes through MeetingActionClickListener with 0.
        binding.upcomingMeetingsFilter.isSelected = model.upcomingOnly
        binding.upcomingMeetingsFilter.setOnClickListener { viewModel.setUpcomingOnly(true) }
        binding.allMeetingsFilter.isSelected = !model.upcomingOnly
        binding.allMeetingsFilter.setOnClickListener(MeetingActionClickListener(this, 0))
        // Each bind replaces the listener, so the captured model is the latest one. The launched
        // coroutine ends when the lifecycle scope is cancelled.
        binding.addToCalendar.setOnClickListener { lifecycleScope.launch { addToCalendar(model) } }
    }

    /**
     * The adapter receives a mutable copy of the elements.
     */
    override fun createAdapter(elements: List<Any>) = MeetingDatesAdapter(elements.toMutableList(), MeetingDateClickReference(this))

    /**
     * With upcomingOnly set, dates whose start time is past are dropped, and the rest are sorted
     * by MeetingDateStartComparator. For example, three dates with one past give two rows, or
     * three rows when all dates are shown.
     */
    override fun buildItems(model: MeetingDatesModel): List<Any> = model.dates
        .filter { !model.upcomingOnly || !DateUtils.isPast(it.startTime) }
        .sortedWith(MeetingDateStartComparator())
        .map {
            // The start time is the title, and the date id is the subtitle.
            GenericListItemContent(
                title = it.startTime,
                subtitle = it.id,
                bundle = bundleOf(
                    "EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING_DATE" to it,
                    "EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING" to model.meeting
                )
            )
        }
}
