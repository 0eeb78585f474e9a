/*
 * Shows one course's meetings as a searchable list under a course header, a filter bar and a
 * coordinator card. createMainView inflates the layout, checks that every expected child view
 * exists and stores them in binding. bindModel then copies the model into the header and filter
 * controls and attaches the filter listeners; of these, only the all-meetings one calls
 * viewModel.setOnlyUpcoming(false) directly. buildItems filters and orders the meetings and maps
 * them to the items that createAdapter hands to the adapter.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import app.payments.ui.PaymentClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.switchmaterial.SwitchMaterial
import app.bindings.RegistrationsMeetingsBinding
import app.meetingsignups.ActiveScheduledMeetingFilter
import app.meetingsignups.ActiveUnscheduledMeetingFilter
import app.meetingsignups.AttendableActiveMeetingFilter
import app.meetingsignups.CourseMeetingsModel
import app.meetingsignups.MeetingSoonestComparator
import app.meetingsignups.MeetingSoonestDatetimeComparator
import app.meetingsignups.MeetingPersonMailLambda
import app.meetingsignups.MeetingToListItemMapper
import app.meetingsignups.MeetingsAdapter
import app.meetingsignups.MeetingsFilterCheckListener
import app.meetingsignups.MeetingsItemClickHandler
import app.meetingsignups.MeetingUserOpenLambda
import app.meetingsignups.UnscheduledMeetingFilter
import app.meetingsignups.UpcomingDatetimeFilter
import app.meetingsignups.UpcomingMeetingFilter
import utils.DisplayText
import app.ui.TimestampedModel
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.components.PersonView

class MeetingsFragment : UsosListFragment<MeetingsViewModel, CourseMeetingsModel>(MeetingsViewModel::class) {
    fun obtainFragmentManager() = parentFragmentManager

    override val titleRes = R.string.fragment_meeting_registrations_title
    override val navigationItemId = R.id.nav_registrations
    override val isSearchEnabled = true
    override val searchHintRes = R.string.fragment_meetings_search_hint
    override val emptyMessageRes = R.string.message_no_meetings

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    /**
     * Assigned only in createMainView; recyclerView and bindModel read it, so calling either
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RegistrationsMeetingsBinding

    /**
     * Elements are used exactly as buildItems produced them; row clicks are routed through a
     * MeetingsItemClickHandler bound to this fragment.
     */
    override fun createAdapter(elements: List<Any>): RecyclerView.Adapter<*> {
        return MeetingsAdapter(elements, MeetingsItemClickHandler(this))
    }

    /**
     * Works on a lazy sequence, so nothing is filtered until toList at the end; the mapper
     * receives the whole model, not just each meeting.
     */
    override fun buildItems(model: CourseMeetingsModel): List<Any> {
        // optionally keep only the active meetings
        var filtered = model.meetings.asSequence()
        if (model.onlyActive) {
            filtered = filtered.filter(AttendableActiveMeetingFilter)
        }
        // With onlyUpcoming, only meetings passing UpcomingDatetimeFilter remain, soonest first.
        // Otherwise four filtered runs are concatenated in this order: active scheduled (sorted by
        // MeetingSoonestComparator), active unscheduled, upcoming, unscheduled. Only the first run
        // is sorted; the others keep the model's order, and the same filtered sequence is
        // traversed once per run.
        val searchFiltered = if (model.onlyUpcoming) {
            filtered
                .filter(UpcomingDatetimeFilter)
                .sortedWith(MeetingSoonestDatetimeComparator())
        } else {
            // sorted scheduled meetings first, followed by the remaining groups
            filtered
                .filter(ActiveScheduledMeetingFilter)
                .sortedWith(MeetingSoonestComparator())
                .plus(filtered.filter(ActiveUnscheduledMeetingFilter))
                .plus(filtered.filter(UpcomingMeetingFilter))
                .plus(filtered.filter(UnscheduledMeetingFilter))
        }
        // last stage : mapping
        return searchFiltered
            .map(MeetingToListItemMapper(model))
            .toList()
    }

    override fun bindModel(model: CourseMeetingsModel) {
        // The two filter labels always get opposite selected states, so exactly one of them
        // appears chosen.
        binding.upcomingMeetingsFilter.isSelected = model.onlyUpcoming
        binding.allMeetingsFilter.isSelected = !model.onlyUpcoming
        binding.onlyActiveMeetingsFilterSwitch.isChecked = model.onlyActive
        // The upcoming label and the switch delegate to listener objects built around this
        // fragment rather than calling the view model inline.
        binding.upcomingMeetingsFilter.setOnClickListener(PaymentClickListener(this, 1))
        binding.allMeetingsFilter.setOnClickListener { viewModel.setOnlyUpcoming(false) }
        binding.onlyActiveMeetingsFilterSwitch
            .setOnCheckedChangeListener(MeetingsFilterCheckListener(this))
        // The course id is shown raw as the course code; only the names go through
        // DisplayText.localize.
        binding.textViewCourseName.text = DisplayText.localize(model.course.name)
        binding.textViewCourseCode.text = model.course.id
        // A null faculty is not skipped: null is passed straight into localize.
        binding.textViewFacultyName.text = DisplayText.localize(model.faculty?.name)
        // The label text is built from the term name. A missing term goes through localize
        // like the faculty name.
        binding.textViewHostLabel.text = getString(
            R.string.fragment_course_coordinator,
            DisplayText.localize(model.term?.name)
        )
        // Only the first coordinator is shown; an empty list hides the label, card and divider
        // together.
        val coordinator = model.coordinators.firstOrNull()
        listOf(binding.textViewHostLabel, binding.hostView, binding.divider2).forEach {
            it.visibility = if (coordinator != null) View.VISIBLE else View.GONE
        }
        if (coordinator != null) {
            binding.hostView.showUser(coordinator, null, false)
            binding.hostView.setOnPersonClickListener(MeetingUserOpenLambda(this))
            binding.hostView.setOnMailClickListener(MeetingPersonMailLambda(binding.hostView, this))
        }
    }

    override fun createMainView(
        inflater: LayoutInflater,
        layout: SwipeRefreshLayout?,
        bundle: Bundle?
    ): View {
        // Inflated with attachToRoot false and then added by hand, so with a null layout the view
        // is returned without a parent.
        val view = inflater.inflate(R.layout.registrations_meetings, layout, false)
        layout?.addView(view)

        // every view of the layout has to be present; the first missing one is reported by its resource name
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val allMeetingsFilter = findRequired<TextView>(R.id.allMeetingsFilter)
        // Views that are checked but not kept are still required: their absence fails here, before
        // any binding exists.
        findRequired<View>(R.id.divider1)
        val divider2 = findRequired<View>(R.id.divider2)
        findRequired<View>(R.id.divider3)
        findRequired<View>(R.id.divider4)
        findRequired<ImageView>(R.id.facultyLogoView)
        val hostView = findRequired<PersonView>(R.id.hostView)
        findRequired<ImageView>(R.id.imgCourse)
        findRequired<Guideline>(R.id.leftGuide)
        findRequired<TextView>(R.id.onlyActiveMeetingsFilterLabel)
        val onlyActiveMeetingsFilterSwitch = findRequired<SwitchMaterial>(R.id.onlyActiveMeetingsFilterSwitch)
        val recyclerView = findRequired<RecyclerView>(R.id.recyclerView)
        findRequired<Guideline>(R.id.rightGuide)
        val textViewCourseCode = findRequired<TextView>(R.id.textViewCourseCode)
        val textViewCourseName = findRequired<TextView>(R.id.textViewCourseName)
        val textViewFacultyName = findRequired<TextView>(R.id.textViewFacultyName)
        val textViewHostLabel = findRequired<TextView>(R.id.textViewHostLabel)
        findRequired<TextView>(R.id.textViewMeetings)
        findRequired<TextView>(R.id.textViewNoItems)
        val upcomingMeetingsFilter = findRequired<TextView>(R.id.upcoming_meetings_filter)

        // The root cast fails with ClassCastException if the layout's top view is not a
        // NestedScrollView.
        binding = RegistrationsMeetingsBinding(
            view as NestedScrollView,
            allMeetingsFilter,
            divider2,
            hostView,
            onlyActiveMeetingsFilterSwitch,
            recyclerView,
            textViewCourseCode,
            textViewCourseName,
            textViewFacultyName,
            textViewHostLabel,
            upcomingMeetingsFilter
        )
        // Set on each inflation, since every call produces a new RecyclerView instance.
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        return binding.root
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
