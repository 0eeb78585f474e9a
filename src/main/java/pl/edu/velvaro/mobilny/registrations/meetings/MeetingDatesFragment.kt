/*
 * Shows a meeting's dates as a list, with the course or its groups, the meeting name and the host
 * above it. createMainView inflates the layout into the refresh container and builds the binding
 * that recyclerView and bindModel read, so it must run before either. buildItems turns the model
 * into list items, each carrying its date and the whole model in a bundle. createAdapter hands
 * those items to MeetingDatesAdapter with sign-up and sign-off click references. bindModel fills
 * the header and filter controls from the same model and wires their listeners back to this
 * fragment.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import app.meetingsignups.ParticipantClickHandler
import app.meetingsignups.UserDisplayOpener
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.switchmaterial.SwitchMaterial

import app.bindings.MeetingDatesBinding
import androidx.core.os.bundleOf
import utils.GenderStringResource
import utils.DisplayText
import utils.DateUtils
import app.meetings.GroupsAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import app.meetingsignups.MeetingDatesAdapter
import app.meetingsignups.MeetingDatesCheckListener
import app.payments.ui.PlanActionClickListener
import app.payments.ui.PlanToggleClickListener
import app.meetingsignups.MeetingDatesModel
import app.meetingsignups.MeetingStartAscComparator
import app.meetingsignups.MeetingStartDescComparator
import app.meetingsignups.MeetingDateSignOffClickReference
import app.meetingsignups.SignUpClickReference
import app.meetingsignups.StartTimeComparator
import app.ui.TimestampedModel
import users.UserModel
import androidx.viewbinding.ViewBindings

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDatesFragment : UsosListFragment<MeetingDatesViewModel, MeetingDatesModel>(MeetingDatesViewModel::class) {
    fun requireHostActivity() = requireActivity()

    override val titleRes = R.string.fragment_meeting_registration_title
    override val navigationItemId = R.id.nav_registrations
    override val emptyMessageRes = R.string.message_no_meetings
    override fun getHeaderRes() = 0

    /**
     * Assigned in createMainView; being lateinit, reading it before that throws.
     */
    lateinit var binding: MeetingDatesBinding

    /**
     * Points the list at the binding's main recycler view; groupRecyclerView is a separate list
     * used only for groups.
     */
    override val recyclerView
        get() = binding.recyclerView

    override fun createMainView(
        inflater: LayoutInflater,
        container: SwipeRefreshLayout?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching and then added by hand; container is asserted non-null, so a
        // null container throws here.
        val view = inflater.inflate(R.layout.registrations_meeting_dates, container, false)
        container!!.addView(view)

        // Every view of the layout must be present; the first missing one is reported by its resource name
        fun findRequired(id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val allMeetingsContainer = findRequired(R.id.allMeetingsContainer) as ConstraintLayout
        val allMeetingsFilter = findRequired(R.id.allMeetingsFilter) as TextView
        val allMeetingsSwitch = findRequired(R.id.allMeetingsSwitch) as SwitchMaterial
        // Looked up only to prove the view exists; the result is dropped because the binding takes
        // no argument for it.
        findRequired(R.id.coursesContainer)
        findRequired(R.id.divider1)
        findRequired(R.id.divider2)
        findRequired(R.id.divider3)
        findRequired(R.id.divider4)
        val groupRecyclerView = findRequired(R.id.groupRecyclerView) as RecyclerView
        val hostView = findRequired(R.id.hostView) as PersonView
        findRequired(R.id.imgCourse)
        findRequired(R.id.imgMeeting)
        findRequired(R.id.leftGuide)
        val meetingDatesFiltersContainer = findRequired(R.id.meetingDatesFiltersContainer) as ConstraintLayout
        findRequired(R.id.onlyActiveMeetingsFilterLabel)
        val itemsRecyclerView = findRequired(R.id.recyclerView) as RecyclerView
        findRequired(R.id.rightGuide)
        val textViewCourseCode = findRequired(R.id.textViewCourseCode) as TextView
        val textViewCourseName = findRequired(R.id.textViewCourseName) as TextView
        findRequired(R.id.textViewHostLabel)
        val textViewMeetingName = findRequired(R.id.textViewMeetingName) as TextView
        findRequired(R.id.textViewMeetings)
        val textViewOpenMeeting = findRequired(R.id.textViewOpenMeeting) as TextView
        val upcomingMeetingsFilter = findRequired(R.id.upcoming_meetings_filter) as TextView

        // The root is cast to NestedScrollView, so the layout's root must be one, and the
        // arguments must follow the binding constructor's order.
        binding = MeetingDatesBinding(
            view as NestedScrollView,
            allMeetingsContainer,
            allMeetingsFilter,
            allMeetingsSwitch,
            groupRecyclerView,
            hostView,
            meetingDatesFiltersContainer,
            itemsRecyclerView,
            textViewCourseCode,
            textViewCourseName,
            textViewMeetingName,
            textViewOpenMeeting,
            upcomingMeetingsFilter
        )

        // Each list gets its own layout manager, since a RecyclerView without one lays out no
        // rows.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.groupRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        return binding.root
    }


    override fun buildItems(model: MeetingDatesModel): List<GenericListItemContent> {
        val dates = model.dates

        // Single-date mode returns exactly one item even when no date matches meetingDateId; that
        // item then has an empty id and a null date in its bundle.
        if(model.showSingleDate) {
            val meetingDate = dates.firstOrNull {
                it.id == model.meetingDateId
            }
            // listOfNotNull drops a missing start or end, so a date with only a start time gives
            // just that time with no trailing space.
            val sub = TextUtils.join(" ", listOfNotNull(meetingDate?.startTime, meetingDate?.endTime))
            val id = meetingDate?.id ?: ""
            val data = bundleOf(
                "MEETING_DATE_ITEM" to meetingDate,
                "MODEL" to model
            )

            return listOf(GenericListItemContent(sub, id, null, data))
        } else {
            // Upcoming-only mode keeps dates with a non-blank start that is not past, orders them
            // by StartTimeComparator and keeps the first two; four upcoming dates and one past
            // date give two items.
            val meetings = if (model.incomingOnly) {
                dates.filter { it.startTime.isNotBlank() && !DateUtils.isPast(it.startTime) }
                    .sortedWith(StartTimeComparator())
                    .take(2)
            } else {

                val upcomingComparator: Comparator<MeetingDate> = MeetingStartAscComparator()
                val pastComparator: Comparator<MeetingDate> = MeetingStartDescComparator()

                val meetingDates = dates.filter { it.startTime.isNotBlank() && !DateUtils.isPast(it.startTime) }
                    .sortedWith(upcomingComparator)

                // Keeps the dates whose start isPast reports as past; unlike the upcoming filter,
                // this one does not test for a blank start.
                val meetingsBefore = dates.filterNot { !DateUtils.isPast(it.startTime) }

                // Upcoming dates come first in ascending order, then past dates in descending
                // order; three upcoming and two past dates give five items, the upcoming three on
                // top.
                meetingDates + meetingsBefore.sortedWith(pastComparator)
            }


            // Each item's id is the date's id, and its bundle uses the same two keys as the
            // single-date item.
            return meetings.map {
                val sub = listOfNotNull(it.startTime, it.endTime).joinToString(" ")

                val data = bundleOf(
                    "MEETING_DATE_ITEM" to it,
                    "MODEL" to model
                )

                GenericListItemContent(sub, it.id, null, data)
            }
        }


    }

    override fun bindModel(model: MeetingDatesModel) {
        // The groups list replaces the course block: with groups only the adapter is set, and the
        // course views keep whatever state they had.
        binding.groupRecyclerView.visibility = if (model.groups.any())
            View.VISIBLE
        else
            View.GONE

        if (model.groups.any()) {
            binding.groupRecyclerView.adapter = GroupsAdapter(requireContext(), model.groups)
        } else {
            val courseName = DisplayText.localize(model.courseName)

            // With no course name, only the open-meeting text is shown.
            binding.textViewOpenMeeting.visibility = if (courseName.isBlank()) View.VISIBLE else View.GONE

            binding.textViewCourseName.apply {
                text = courseName
                visibility = if (courseName.isNotBlank()) View.VISIBLE else View.GONE
            }

            binding.textViewCourseCode.apply {
                text = model.courseCode
                // The code's visibility follows the course name, not the code, so a code without a
                // name stays hidden.
                visibility = if (courseName.isNotBlank()) View.VISIBLE else View.GONE
            }
        }

        binding.textViewMeetingName.text = DisplayText.localize(model.meetingName)

        binding.hostView.apply {
            showUser(
                model.host, null, false
            )

            // Person clicks receive both the fragment and the model; mail clicks receive only the
            // fragment.
            setOnPersonClickListener(UserDisplayOpener(this@MeetingDatesFragment, model))
            setOnMailClickListener(ParticipantClickHandler(this@MeetingDatesFragment))
        }




        // The filters make sense only for a list, so they are hidden while a single date is shown.
        binding.meetingDatesFiltersContainer.visibility = if (model.showSingleDate)
            View.GONE
        else
            View.VISIBLE

        // Exactly one of the two filters is selected, matching the incomingOnly branch taken in
        // buildItems.
        binding.upcomingMeetingsFilter.isSelected = model.incomingOnly
        binding.allMeetingsFilter.isSelected = !model.incomingOnly
        // The switch is on while the full list is shown and off in single-date mode.
        binding.allMeetingsSwitch.isChecked = !model.showSingleDate

        // The switch's container appears only when a specific date id is set, because only then is
        // there a single date to switch back to.
        binding.allMeetingsContainer.visibility = if (!model.meetingDateId.isNullOrBlank())
            View.VISIBLE
        else
            View.GONE

        // Listeners are created anew on every bind and replace the previous ones.
        binding.upcomingMeetingsFilter.setOnClickListener(PlanToggleClickListener(this, 1))
        binding.allMeetingsFilter.setOnClickListener(PlanActionClickListener(this, 1))

        // Attached after isChecked is assigned, so on the first bind the programmatic state change
        // does not reach this listener.
        binding.allMeetingsSwitch.setOnCheckedChangeListener(
            MeetingDatesCheckListener(this)
        )
    }

    override fun createAdapter(items: List<Any>): RecyclerView.Adapter<*> {
        // The two click references wrap this fragment so that sign-up and sign-off actions in a
        // row are handled by it.
        return MeetingDatesAdapter(items, SignUpClickReference(this), MeetingDateSignOffClickReference(this))
    }

    companion object {
        /**
         * Pairs a male and a female string resource for the sign-up confirmation;
         * signOffSuccessMessages does the same for sign-off.
         */
        val signUpSuccessMessages = GenderStringResource(
            R.string.fragment_meeting_date_sign_up_success_message_male,
            R.string.fragment_meeting_date_sign_up_success_message_female
        )

        val signOffSuccessMessages = GenderStringResource(
            R.string.fragment_meeting_date_sign_off_success_message_male,
            R.string.fragment_meeting_date_sign_off_success_message_female
        )
    }
}
