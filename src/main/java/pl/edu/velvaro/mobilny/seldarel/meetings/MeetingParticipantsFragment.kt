/*
 * Shows one meeting date's participants as a list filtered by list type, under a header with the
 * meeting name, term, date, time range and optional room. createMainView inflates the layout and
 * sets binding. bindModel, the recyclerView getter and the rest then read binding, so
 * createMainView must run first. bindModel fills the header and wires the add button and three
 * filter views. buildItems turns the model's participants into sorted list rows, and createAdapter
 * wraps those rows with click handlers that each receive this fragment.
 */
package pl.edu.velvaro.mobilny.seldarel.meetings

import app.cardviews.CardItemClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.bindings.MeetingParticipantsBinding
import app.meetings.AcceptParticipantClickReference
import app.meetings.LocationClickListener
import app.meetings.MeetingParticipantSendEmailHandler
import app.meetings.MeetingParticipantsAdapter
import app.meetings.MeetingParticipantsModel
import app.meetings.ParticipantFilterBinder
import app.meetings.RefreshParticipantsAction
import app.meetings.ParticipantItemClickFunction
import app.meetings.ParticipantNameComparator
import app.meetings.RejectParticipantClickReference
import app.meetings.RejectionReasonClickReference
import app.ui.TimestampedModel

import utils.DateUtils
import utils.DisplayText

import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent

import users.UserModel

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.meetings.ListType

class MeetingParticipantsFragment: UsosListFragment<MeetingParticipantsViewModel, MeetingParticipantsModel>(MeetingParticipantsViewModel::class) {
    /**
     * Set only in createMainView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MeetingParticipantsBinding;
    override val titleRes: Int = R.string.fragment_meeting_registrations_participants_title;
    override val navigationItemId: Int = R.id.nav_employee_registrations;
    override val emptyMessageRes: Int = R.string.fragment_employee_meeting_participants_no_items_list;
    override val emptyListIconRes: Int
        get() = 0;
    /**
     * Resolves through binding on each access, so it carries the same createMainView precondition.
     */
    override val recyclerView: RecyclerView
        get() = binding.recyclerView;
    override val isRefreshEnabled = false;

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        // The content is attached to the swipe refresh layout right away
        binding = MeetingParticipantsBinding.inflate(inflater, swipeRefreshLayout, true);

        // The layout manager is set here, before any adapter is attached, so the list lays out
        // vertically.
        recyclerView.layoutManager = LinearLayoutManager(requireContext());

        return binding.root;
    }

    override fun bindModel(model: MeetingParticipantsModel) {
        binding.textViewMeetingName.text = DisplayText.localize(model.meeting.name);
        binding.textViewTermName.text = DisplayText.localize(model.meeting.term?.name);

        (model.meetingDate.let {
            // Takes the first ten characters of startTime as the date part and appends the
            // formatted start to end range; a startTime shorter than ten characters throws
            // StringIndexOutOfBoundsException.
            binding.textViewDate.text = "${it.startTime.substring(0, 10)} ${DateUtils.formatTimeRange(it.startTime, it.endTime)}";
            // Both branches set visibility explicitly, so a second bindModel call for a date
            // without a room hides a location shown earlier.
            if (it.room !== null) {
                binding.locationContainer.visibility = View.VISIBLE;
                binding.divider1.visibility = View.VISIBLE;
                (it.room?.let { room ->
                    binding.textViewLocation.text = requireContext().getString(
                        R.string.fragment_meeting_inline_location_description,
                        DisplayText.localize(room.building?.name),
                        room.number
                    );
                    // The location click listener is attached only when the room has a building; a
                    // room without one shows its text but gets no listener.
                    room.building?.let {
                        // Destructuring takes the building's first and third components; missing
                        // coordinates fall back to 0.0f below.
                        val (name, _, location) = it;
                        binding.locationContainer.setOnClickListener(LocationClickListener(location?.latitude ?: 0.0f, location?.longitude ?: 0.0f, name, this@MeetingParticipantsFragment));
                    }
                });
            } else {
                binding.locationContainer.visibility = View.GONE;
                binding.divider1.visibility = View.GONE;
            }
        });
        binding.imgAddParticipant.setOnClickListener(CardItemClickListener(1, this, model));
        // One binder instance serves all three filter views, each tied to its own ListType and the
        // same model.
        val filterBinder = ParticipantFilterBinder(model, this);
        filterBinder(binding.mainListFilter, ListType.MAIN);
        filterBinder(binding.reserveListFilter, ListType.RESERVE);
        filterBinder(binding.rejectedListFilter, ListType.REJECTED);

    }

    override fun createAdapter(elements: List<Any>) = MeetingParticipantsAdapter(
        requireContext(),
        elements,
        ParticipantItemClickFunction(this),
        RejectionReasonClickReference(this),
        AcceptParticipantClickReference(this),
        RejectParticipantClickReference(this),
        MeetingParticipantSendEmailHandler(this)
    )

    override fun buildItems(model: MeetingParticipantsModel) =
        model.let {
            // Keeps only participants whose listType equals the model's current filter, so an
            // unmatched filter yields an empty list and the empty message. The rows are then
            // ordered with ParticipantNameComparator.
            it.participants.filter { participant -> participant.listType == it.filter }.sortedWith(ParticipantNameComparator()).map { participant ->
                (participant.user?.let { participantUser -> UserModel.fromUser(participantUser) }.let { user ->
                    GenericListItemContent(
                        title = "${user?.fullName ?: ""}",
                        subtitle = participant.id,
                        searchTags = listOf("${user?.fullName ?: ""}"),
                        bundle = bundleOf(
                            "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT" to participant,
                            "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE" to it.meetingDate,
                            "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING" to it.meeting
                        )
                    )
                });
            }
        }

    companion object {
        const val DEFAULT_FLAGS = 0;
    }
}
