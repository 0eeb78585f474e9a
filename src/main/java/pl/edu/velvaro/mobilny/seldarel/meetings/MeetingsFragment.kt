/*
 * Shows an employee's meeting registrations as a list grouped under one header per term.
 * createMainView inflates the layout and must run before recyclerView or bindModel touch the
 * lateinit binding. bindModel syncs the two filter buttons with the model's upcomingOnly flag.
 * buildItems turns the model's meetings into header-tagged adapter items, with a different
 * filtering and ordering for each flag value. Tapping an item forwards its meeting to a
 * MeetingDatesFragment.
 */
package pl.edu.velvaro.mobilny.seldarel.meetings

import app.handlers.RefreshClickListener
import app.handlers.ToggleClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import databinding.RegistrationsEmployeeMeetingsBinding
import app.meetings.ActiveMeetingFilter
import app.meetings.UpcomingMeetingsActiveFilter
import app.meetings.ActiveMeetingPredicate
import app.meetings.HasSoonestDatetimePredicate
import app.meetings.InactiveMeetingFilter
import app.meetings.MeetingDatetimeComparator
import app.meetings.MeetingItemMapper
import app.meetings.AllMeetingsItemMapper
import app.meetings.MeetingNameComparator
import app.meetings.MeetingOrderComparator
import app.meetings.MeetingSoonestDatetimeComparator
import app.meetings.MeetingSoonestDatetimeOrderComparator
import app.meetings.MeetingTermPredicate
import app.meetings.MeetingsAdapter
import app.meetings.MeetingsModel
import app.meetings.NotPastMeetingFilter
import app.meetings.SoonestDatetimeFilter
import app.meetings.TermFinishDateComparator
import app.meetings.TermOrderComparator
import app.meetings.PastOrUndatedMeetingFilter
import app.meetings.UpcomingMeetingsNotPastFilter
import app.ui.TimestampedModel

import utils.FragmentNavigator
import utils.DisplayText

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.Term

import pl.edu.velvaro.mobilny.base.adapters.GroupHeader

class MeetingsFragment : UsosListFragment<MeetingsViewModel, MeetingsModel>(MeetingsViewModel::class) {

    override val navigationItemId = R.id.nav_employee_registrations
    override val titleRes = R.string.fragment_meeting_registrations_title
    override val emptyMessageRes = R.string.fragment_meeting_registrations_empty_list
    override val searchHintRes = R.string.fragment_meetings_search_hint
    /**
     * Reads the lateinit binding, so it throws if used before createMainView has assigned it.
     */
    override val recyclerView get() = meetingsBinding.recyclerView

    private lateinit var meetingsBinding: RegistrationsEmployeeMeetingsBinding

    override fun createMainView(inflater: LayoutInflater, parent: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        meetingsBinding = RegistrationsEmployeeMeetingsBinding.inflate(inflater, parent, true)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return meetingsBinding.root
    }

    override fun bindModel(model: MeetingsModel) {
        with(model) {
            // The two buttons take opposite selection states, so exactly one of them appears
            // selected for any model.
            meetingsBinding.upcomingMeetingsFilter.run {
                isSelected = upcomingOnly
                setOnClickListener(ToggleClickListener(this@MeetingsFragment, 2))
            }
            meetingsBinding.allMeetingsFilter.run {
                isSelected = !upcomingOnly
                setOnClickListener(RefreshClickListener(this@MeetingsFragment, 1))
            }
        }
    }

    override fun createAdapter(elements: List<Any>) = MeetingsAdapter(elements, ::onMeetingClick)

    /**
     * Only the meeting entry of the adapter's bundle is forwarded, moved to the dates-fragment
     * key. If the entry is absent, the new bundle holds null under that key.
     */
    private fun onMeetingClick(args: Bundle) {
        val fragment = MeetingDatesFragment()
        fragment.arguments = bundleOf(
            "EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING" to args["EMPLOYEE_MEETINGS_FRAGMENT_MEETING"]
        )
        FragmentNavigator.navigate(fragment, requireActivity().supportFragmentManager)
    }

    override fun buildItems(model: MeetingsModel): List<Any> {
        val result = mutableListOf<Any>()

        with(model) {
            if (upcomingOnly) {
                // Upcoming view: meetings are filtered and sorted once, then split by term.
                // Because filter keeps order, each term's meetings stay in the comparator's order.
                val comparator = MeetingOrderComparator(MeetingDatetimeComparator())

                val upcomingMeetings = meetings.asSequence()
                        .filter(HasSoonestDatetimePredicate)
                        .filter(UpcomingMeetingsNotPastFilter)
                        .filter(UpcomingMeetingsActiveFilter)
                        .sortedWith(comparator)
                        .toList()

                // Terms come in TermOrderComparator order, and each appends only its own meetings.
                // A meeting whose term is not in the term list is never shown. For sorted meetings
                // m1 of term B and m2 of term A, with terms ordered A then B, the result is m2
                // under A's header, then m1 under B's.
                terms.sortedWith(TermOrderComparator()).forEach { term: Term ->
                    val groupTitle = GroupHeader(DisplayText.localize(term.name))
                    result.addAll(upcomingMeetings
                            .filter(MeetingTermPredicate(term))
                            .map(MeetingItemMapper(groupTitle))
                    )
                }
            } else {
                // All-meetings view: terms are walked in TermFinishDateComparator order, and each
                // term is matched by id. Meetings with a null term, or with a term missing from
                // the list, are left out.
                terms.sortedWith(TermFinishDateComparator()).forEach { term: Term ->
                    val termMeetings = meetings.filter { it.term?.id == term.id }

                    // These three sequences are lazy. Nothing is filtered or sorted until the
                    // final name sort pulls items while result.addAll consumes them.
                    val soonestDatetimeMeetings = termMeetings.asSequence()
                            .filter(ActiveMeetingPredicate())
                            .filter(SoonestDatetimeFilter)
                            .filter(NotPastMeetingFilter)
                            .sortedWith(MeetingSoonestDatetimeComparator())
                    val pastOrUndatedMeetings = termMeetings.asSequence()
                            .filter(ActiveMeetingFilter())
                            .filter(PastOrUndatedMeetingFilter())
                    val inactiveMeetings = termMeetings.asSequence()
                            .filter(InactiveMeetingFilter)
                            .sortedWith(MeetingSoonestDatetimeOrderComparator())

                    // The concatenation puts soonest-dated meetings first, then past or undated,
                    // then inactive. The name sort below decides the final order; because
                    // sortedWith is stable, this group order only breaks ties between equal names.
                    val meetingsSequence = soonestDatetimeMeetings + pastOrUndatedMeetings + inactiveMeetings

                    // Every item of the term carries the same header object, built from the term's
                    // localized name.
                    val groupTitle = GroupHeader(DisplayText.localize(term.name))
                    result.addAll(meetingsSequence
                            .sortedWith(MeetingNameComparator())
                            .map(AllMeetingsItemMapper(groupTitle))
                    )
                }
            }
        }

        return result
    }
}
