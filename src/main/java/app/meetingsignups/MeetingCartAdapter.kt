/*
 * Binds the meeting-registration cards of the cart list. Each item's bundle carries a
 * MeetingParticipant, and its meeting date, status, notes and room fill a MeetingCartItemView.
 * Cards are created for view type 2 and get the sign-off and note callbacks given to the
 * constructor. Other view types and holders are handled by GenericListAdapter. Closed meetings get
 * a nested CartCoursesAdapter that lists their groups as courses. Because views are recycled,
 * binding hides the rejection groups and clears the location listener before it sets them for the
 * current item.
 */
package app.meetingsignups

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.courses.CourseContent
import androidx.core.content.ContextCompat
import utils.DateUtils
import app.util.NameUtils
import utils.DisplayText
import app.util.ViewUtils
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.NoOpItemClick
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Status

/**
 * onSignOffItemClick receives the whole list item. onNoteClick receives the text of the first
 * public note.
 */
class MeetingCartAdapter(
        values: List<GenericListItemContent>,
        private val onSignOffItemClick: (GenericListItemContent) -> Unit,
        private val onNoteClick: (String) -> Unit
) : GenericListAdapter(values, NoOpItemClick) {
    class ViewHolder(val item: MeetingCartItemView) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only view type 2 produces a cart card, wired with both callbacks and the default
            // padding. Any other type is built by GenericListAdapter.
            2 -> {
                val context = parent.context

                val ui = MeetingCartItemView(context).apply {
                    signOffItemClickHandler = onSignOffItemClick
                    noteClickHandler = onNoteClick
                    layoutParams = defaultLayoutParams()
                    ViewUtils.applyDefaultItemPadding(this)
                }

                return ViewHolder(ui)
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not cart cards came from the base adapter and are bound there.
        if (holder is ViewHolder) {
            val item = items[position] as GenericListItemContent
            // The bundle must hold a MeetingParticipant under this key, or the cast throws.
            val meetingsParticipant = item.bundle.getSerializable("MEETINGS_CART_FRAGMENT_MEETING") as MeetingParticipant
            val view = holder.item
            val context = view.context

            // A participant without a meeting date throws an IllegalArgumentException here.
            val meetingDate = requireNotNull(meetingsParticipant.meetingDate)
            val meeting = meetingDate.meeting

            with(view.binding) {
                // Shown as accepted over limit, so 3 accepted of 10 seats reads "3/10"; the
                // reserve line uses waiting participants the same way.
                seatsText.text = "${meetingDate.acceptedParticipantsCount}/${meetingDate.seatsLimit}"
                reserveSeatsText.text = "${meetingDate.waitingParticipantsCount}/${meetingDate.reserveSeatsLimit}"

                // time slot doesn't have course filter
                if (meeting.open) {
                    // Open meetings show the info label in place of the course list.
                    openMeetingInfo.visibility = View.VISIBLE
                    recyclerViewCourses.visibility = View.GONE
                } else {
                    openMeetingInfo.visibility = View.GONE
                    recyclerViewCourses.apply {
                        visibility = View.VISIBLE
                        layoutManager = LinearLayoutManager(context)
                    }

                    // Each group of the meeting becomes one course row.
                    val listItems = meeting.groups.map { group ->
                        CartMeetingCourseItem(CourseContent.fromGroup(group))
                    }

                    // A new nested adapter is attached on every bind, so a recycled card never
                    // keeps the previous meeting's courses.
                    recyclerViewCourses.adapter = CartCoursesAdapter(listItems as ArrayList<CartMeetingCourseItem>)
                }

                val status = meetingsParticipant.status

                // A card bound again shows no rejection of the registration that it showed before.
                rejectCommentGroup.visibility = View.GONE
                rejectReasonGroup.visibility = View.GONE
                when (status) {
                    Status.ACCEPTED -> {
                        statusText.setTextColor(ContextCompat.getColor(context, R.color.meetingAcceptedStatus))
                    }

                    Status.REJECTED -> {
                        statusText.setTextColor(ContextCompat.getColor(context, R.color.meetingRejectedStatus))
                        // The action block below sets both sign-off buttons again, so userActions
                        // decides their final state.
                        btnMeetingCartSignOff.visibility = View.INVISIBLE
                        btnMeetingCartSignOffInactive.visibility = View.VISIBLE

                        // The comment group appears only when the rejection message has text.
                        rejectCommentGroup.visibility = if (meetingsParticipant.rejectionSubstantiationMessage.isNullOrBlank()) View.GONE else View.VISIBLE
                        rejectCommentText.text = meetingsParticipant.rejectionSubstantiationMessage

                        // The reason group appears only when the localized rejection reason is not
                        // blank.
                        val rejectionSubstantiationText = DisplayText.localize(meetingsParticipant.rejectionSubstantiation?.name)
                        rejectReasonGroup.visibility = if (rejectionSubstantiationText.isBlank()) View.GONE else View.VISIBLE
                        rejectReasonText.text = rejectionSubstantiationText
                    }

                    Status.WAITING -> {
                        statusText.setTextColor(ContextCompat.getColor(context, R.color.meetingWaitingStatus))
                    }

                    else -> {
                        // no action
                    }
                }

                // MEETING PARTICIPANT ACTION (sign off)

                val participantActionButtonVisibility = meetingsParticipant.userActions?.isNotEmpty() == true

                // A non-empty userActions list shows the active sign-off button. A null or empty
                // list shows the inactive one in its place.
                if (participantActionButtonVisibility) {
                    btnMeetingCartSignOff.visibility = View.VISIBLE
                    btnMeetingCartSignOffInactive.visibility = View.INVISIBLE
                } else {
                    btnMeetingCartSignOff.visibility = View.INVISIBLE // disable signOffBtn
                    btnMeetingCartSignOffInactive.visibility = View.VISIBLE // occupy signOffBtn's place in UI
                }

                // MEETING DATE

                meetingNameText.text = DisplayText.localize(meeting.name)
                lecturerText.text = NameUtils.concat(meeting.lecturer.firstName, " ", meeting.lecturer.lastName)
                // Takes the first ten characters of startTime followed by the formatted time
                // range; a shorter string makes substring throw.
                dateText.text = NameUtils.concat(meetingDate.startTime.substring(0, 10), " ", DateUtils.formatTimeRange(meetingDate.startTime, meetingDate.endTime))

                // Both registration times are cut to their first sixteen characters.
                registrationStartText.text = meetingDate.registrationStartTime.substring(0, 16)
                registrationEndText.text = meetingDate.registrationEndTime.substring(0, 16)

                statusText.text = DisplayText.localize(Status.getDescription(meetingsParticipant.status))

                // SUBSTANTIATION MESSAGE

                commentText.text = meetingsParticipant.substantiationMessage
                // The comment and reason groups are hidden when their text is blank.
                commentGroup.visibility = if (meetingsParticipant.substantiationMessage.isNullOrBlank()) View.GONE else View.VISIBLE
                reasonText.text = DisplayText.localize(meetingsParticipant.substantiation?.name)
                reasonGroup.visibility = if (DisplayText.localize(meetingsParticipant.substantiation?.name).isBlank()) View.GONE else View.VISIBLE

                // NUMBER IN QUEUE

                numberInQueueText.text = meetingsParticipant.numberInQueue.toString()
                // A null queue number sets the text to "null", but the group holding it is hidden.
                numberInQueueGroup.visibility = meetingsParticipant.numberInQueue?.let { View.VISIBLE }
                        ?: View.GONE

                // ROOM
                btnLocation.setOnClickListener(null)
                // With a room, the text shows the localized building name and the room number.
                meetingDate.room?.let { room ->
                    locationText.text = context.getString(R.string.fragment_meeting_inline_location_description, DisplayText.localize(room.building?.name), room.number)
                    // With no building, the lambda returns early and the location button keeps the
                    // null listener set above.
                    val (langDict, _, location) = room.building ?: return@let
                    val latitude = location?.latitude
                    val longitude = location?.longitude

                    // Latitude and longitude are null when the building has no location; they are
                    // passed to the listener as they are.
                    btnLocation.setOnClickListener(CartLocationClickListener(latitude, longitude, langDict, view))
                }

                // Without a room, the location text is replaced by the not-specified message.
                if (meetingDate.room == null) locationText.text = context.getString(R.string.fragment_meeting_dates_location_not_specified)

                // The click hands the whole list item, not only the participant, to the sign-off
                // handler.
                btnMeetingCartSignOff.setOnClickListener { view.signOffItemClickHandler(item) }

                val publicNotes = meetingsParticipant.publicNotes

                // Notes that are null or empty hide the note button.
                if (publicNotes?.isNotEmpty() == true) {
                    with(btnPublicNote) {
                        visibility = View.VISIBLE
                        // Only the first public note is shown; a null note text is sent as an
                        // empty string.
                        setOnClickListener { view.noteClickHandler(publicNotes.first().publicNote.orEmpty()) }
                    }
                } else {
                    btnPublicNote.visibility = View.GONE
                }
            }
        } else {
            // Holders from the base adapter are bound by GenericListAdapter.
            super.onBindViewHolder(holder, position)
        }
    }
}
