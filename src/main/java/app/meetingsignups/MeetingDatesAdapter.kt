/*
 * Turns a mixed list into rows: items of view type 2 become MeetingDateItemView rows, and every
 * other type is created and bound by GenericListAdapter. Each meeting-date item holds a
 * MeetingDate and a MeetingDatesModel in its bundle, under "MEETING_DATE_ITEM" and "MODEL".
 * Binding reads both and fills in the dates, seat counts, description, place, sign-in and sign-off
 * buttons, and status. The two constructor callbacks are stored on each row when it is created,
 * and the sign-off button calls back through the row. Rows are recycled, so binding clears the
 * place fields before filling them and sets button visibility on every bind.
 */
package app.meetingsignups

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import pl.edu.velvaro.mobilny.base.adapters.NoOpItemClick
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.ListItem
import utils.DateUtils
import utils.DisplayText
import app.util.ViewUtils
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Status

class MeetingDatesAdapter(
    values: List<Any>,
    private val onSignInItemClick: (MeetingDate, MeetingDatesModel) -> Unit,
    private val onSignOffItemClick: (MeetingDate) -> Unit,
) : GenericListAdapter(values, NoOpItemClick) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only view type 2 builds a MeetingDateItemView. Any other type is left to
        // GenericListAdapter.
        if (viewType == 2) {
            val itemView = MeetingDateItemView(parent.context).apply {
                // The labelled this reads the adapter's callbacks, not properties of the row that
                // apply has made the receiver.
                onSignInItemClickHandler = this@MeetingDatesAdapter.onSignInItemClick
                onSignOffItemClickHandler = this@MeetingDatesAdapter.onSignOffItemClick

                layoutParams = GenericListAdapter.defaultLayoutParams()

                ViewUtils.applyDefaultItemPadding(this)
            }
            return MeetingDateViewHolder(itemView)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MeetingDateViewHolder -> {
                // At a meeting-date position, the item must be a GenericListItemContent whose
                // bundle holds both keys with the right types. Otherwise these casts throw.
                val itemContent = items[position] as GenericListItemContent
                val meetingDate = itemContent.bundle.getSerializable("MEETING_DATE_ITEM") as MeetingDate
                val model: MeetingDatesModel = itemContent.bundle["MODEL"] as MeetingDatesModel

                holder.item.binding.apply {
                    // The first ten characters of startTime come before the formatted time range.
                    // substring throws if startTime is shorter than ten characters.
                    textViewDate.text = "${meetingDate.startTime.substring(0, 10)} ${
                        DateUtils.formatTimeRange(
                            meetingDate.startTime,
                            meetingDate.endTime,
                        )
                    }"
                    // Each count is shown against its limit. For example, 12 accepted out of 30
                    // seats reads "12/30".
                    textViewOccupancyLimit.text = "${meetingDate.acceptedParticipantsCount}/${meetingDate.seatsLimit}"
                    textViewReserveOccupancyLimit.text = "${meetingDate.waitingParticipantsCount}/${meetingDate.reserveSeatsLimit}"
                    // This keeps the first sixteen characters and throws if the string is shorter.
                    textViewRegistrationDateFrom.text = meetingDate.registrationStartTime.substring(0, 16)
                    textViewRegistrationDateTo.text = meetingDate.registrationEndTime.substring(0, 16)

                    DisplayText.localize(meetingDate.comment).let { comment ->
                        textViewDescription.isVisible = comment.isNotBlank()
                        textViewDescriptionLabel.isVisible = comment.isNotBlank()
                        divider6.isVisible = comment.isNotBlank()
                        textViewDescription.text = comment
                    }

                    // A row bound again shows nothing of the place of the date that it showed before.
                    textViewLocationBuildingName.text = ""
                    textViewLocationRoomNumber.text = ""
                    btnLocation.setOnClickListener(null)
                    meetingDate.room?.let { room ->
                        textViewLocationBuildingName.text = DisplayText.localize(room.building?.name)
                        // The room number is placed into a formatted string resource. The building
                        // name is localized even when the building is null.
                        textViewLocationRoomNumber.text = holder.item.context.getString(R.string.fragment_meeting_room_description, room.number)

                        room.building?.let { building ->
                            val (names, _, location) = building
                            // A building without a location still gets a click listener, with both
                            // coordinates set to 0.0f.
                            val latitude = location?.latitude ?: 0.0f
                            val longitude = location?.longitude ?: 0.0f
                            btnLocation.setOnClickListener(LocationClickListener(latitude, longitude, names, holder.item))
                        }
                    }

                    // The comparison is strict, so 30 accepted out of 30 seats means no free seat.
                    // The reserve check works the same way.
                    val isSeatsAvailable = meetingDate.seatsLimit > meetingDate.acceptedParticipantsCount
                    val isReserveSeatsAvailable = meetingDate.reserveSeatsLimit > meetingDate.waitingParticipantsCount

                    val status = meetingDate.userStatus
                    val isRejected = status == Status.REJECTED
                    val isEnlisted = status in listOf(Status.ACCEPTED, Status.WAITING)

                    btnMeetingCartSignIn.apply {
                        // The active sign-in shows only when signing up is allowed, a main or
                        // reserve seat is free, and the user has not been rejected.
                        visibility = if (meetingDate.canISignUp && (isSeatsAvailable || isReserveSeatsAvailable) && !isRejected) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        // The listener is attached even when the button is GONE, where it gets no
                        // taps.
                        setOnClickListener(MeetingDateClickListener(holder.item, meetingDate, model))
                    }

                    // The inactive sign-in shows when the active one is hidden and the user is
                    // neither accepted nor waiting. For example, a REJECTED user gets the inactive
                    // sign-in, and so does a user with no status who cannot sign up.
                    btnMeetingCartSignInInactive.visibility = if (btnMeetingCartSignIn.visibility != View.VISIBLE && !isEnlisted) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    btnMeetingCartSignOff.apply {
                        // The active sign-off depends only on canISignOut and on the user not
                        // being rejected.
                        visibility = if (meetingDate.canISignOut && !isRejected) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        setOnClickListener {
                            // This goes through the row's handler, which onCreateViewHolder set to
                            // onSignOffItemClick.
                            holder.item.onSignOffItemClickHandler(meetingDate)
                        }
                    }

                    // The inactive sign-off shows only to an accepted or waiting user whose active
                    // sign-off is hidden.
                    btnMeetingCartSignOffInactive.visibility = if (btnMeetingCartSignOff.visibility != View.VISIBLE && isEnlisted) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // With no status, the whole group is hidden and the status text and colour
                    // below are left as they were.
                    statusGroup.isVisible = meetingDate.userStatus != null

                    status?.let { statusValue ->
                        textViewStatus.apply {
                            text = DisplayText.localize(Status.getDescription(statusValue))

                            // Statuses other than these three leave the text colour unchanged.
                            when (statusValue) {
                                Status.REJECTED -> setTextColor(ContextCompat.getColor(holder.item.context, R.color.meetingRejectedStatus))
                                Status.ACCEPTED -> setTextColor(ContextCompat.getColor(holder.item.context, R.color.meetingAcceptedStatus))
                                Status.WAITING -> setTextColor(ContextCompat.getColor(holder.item.context, R.color.meetingWaitingStatus))
                                else -> {}
                            }
                        }
                    }
                }
            }
            else -> {
                super.onBindViewHolder(holder, position)
            }
        }
    }

    /**
     * The holder keeps the row as its own type, so binding can reach binding and the handlers
     * without a cast.
     */
    class MeetingDateViewHolder(val item: MeetingDateItemView) : RecyclerView.ViewHolder(item)
}
