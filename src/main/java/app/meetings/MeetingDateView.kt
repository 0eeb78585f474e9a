/*
 * Card-style row that shows one meeting date: its time span, seat and reserve occupancy,
 * registration window, Polish and English comments, and room. The constructor inflates the layout,
 * insists that every listed child exists, and collects the kept ones into a MeetingBinding.
 * setItemViewData then fills those views from a MeetingDate and rewires the location button each
 * time. Click listeners set on the view itself go to the inner container.
 */
package app.meetings

import app.handlers.CourseClickListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import app.bindings.MeetingBinding
import utils.AnimationUtils
import utils.DateUtils
import utils.DisplayText
import utils.FragmentNavigator

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDateView(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val binding: MeetingBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.registrations_employee_meeting_dates_item, this, false)
        addView(view)

        // Every view of the layout must be present; the first missing one is reported by its resource name
        fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views whose return value is discarded are still looked up, so a layout lacking any of
        // them fails here at construction rather than later.
        val btnExpand = requireView<ImageButton>(R.id.btnExpand)
        val btnLocation = requireView<ImageButton>(R.id.btnLocation)
        val container = requireView<ConstraintLayout>(R.id.container)
        requireView<Guideline>(R.id.detailsLeftGuide)
        requireView<Guideline>(R.id.detailsRightGuide)
        requireView<View>(R.id.divider2)
        requireView<View>(R.id.divider3)
        requireView<View>(R.id.divider5)
        requireView<View>(R.id.divider6)
        requireView<View>(R.id.divider7)
        requireView<View>(R.id.divider8)
        requireView<Guideline>(R.id.dividerGuide)
        val englishDescription = requireView<Group>(R.id.englishDescription)
        requireView<Guideline>(R.id.leftGuide)
        val expandedContainer = requireView<ConstraintLayout>(R.id.meetingDatesExpandedContainer)
        val polishDescription = requireView<Group>(R.id.polishDescription)
        requireView<Guideline>(R.id.rightGuide)
        val dateView = requireView<TextView>(R.id.textViewDate)
        val descriptionEngView = requireView<TextView>(R.id.textViewDescriptionEng)
        requireView<TextView>(R.id.textViewDescriptionEngLabel)
        val descriptionPlView = requireView<TextView>(R.id.text_view_description_pl)
        val locationRoomNumberView = requireView<TextView>(R.id.textViewLocationRoomNumber)
        val occupancyLimitView = requireView<TextView>(R.id.textViewOccupancyLimit)
        requireView<TextView>(R.id.textViewOccupancyLimitLabel)
        requireView<TextView>(R.id.textViewPLDescriptionLabel)
        val registrationDateFromView = requireView<TextView>(R.id.textViewRegistrationDateFrom)
        val registrationDateToView = requireView<TextView>(R.id.textViewRegistrationDateTo)
        requireView<TextView>(R.id.textViewRegistrationDatesLabel)
        val reserveOccupancyLimitView = requireView<TextView>(R.id.textViewReserveOccupancyLimit)
        requireView<TextView>(R.id.textViewReserveOccupancyLimitLabel)

        // Arguments are positional and many share the TextView type, so a swapped pair would still
        // compile but fill the wrong fields.
        binding = MeetingBinding(
            btnExpand,
            btnLocation,
            container,
            englishDescription,
            expandedContainer,
            polishDescription,
            dateView,
            descriptionEngView,
            descriptionPlView,
            locationRoomNumberView,
            occupancyLimitView,
            registrationDateFromView,
            registrationDateToView,
            reserveOccupancyLimitView
        )

        binding.btnExpand.setOnClickListener(CourseClickListener(this, 2))
        FragmentNavigator.setupItem(binding.container, context, true)
    }

    fun setItemViewData(data: MeetingDate) {

        // The date is the first 10 characters of startTime followed by the formatted time range; a
        // startTime shorter than 10 characters throws StringIndexOutOfBoundsException.
        binding.dateView.text = "${data.startTime.substring(0,10)} ${DateUtils.formatTimeRange(data.startTime, data.endTime)}"
        // Occupancy reads accepted over limit, e.g. 12 accepted with 20 seats shows 12/20; the
        // reserve line below does the same with the waiting and reserve counts.
        binding.occupancyLimitView.text = "${data.acceptedParticipantsCount}/${data.seatsLimit}"

        binding.reserveOccupancyLimitView.text = "${data.waitingParticipantsCount}/${data.reserveSeatsLimit}"
        // Registration bounds keep their first 16 characters, so each must be at least that long.
        binding.registrationDateFromView.text = data.registrationStartTime.substring(0,16)
        binding.registrationDateToView.text = data.registrationEndTime.substring(0,16)

        // A null or empty comment hides its whole group, while the text is still assigned below.
        binding.polishDescription.visibility = if (data.comment.pl.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.descriptionPlView.text = data.comment.pl

        binding.englishDescription.visibility = if (data.comment.en.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.descriptionEngView.text = data.comment.en

        val room = data.room
        // A row bound again keeps no listener of the date that it showed before.
        binding.btnLocation.setOnClickListener(null)

        // With a room, the text is the localized building name, a newline, then the room
        // description string filled with the room number.
        if(room != null){
            binding.locationRoomNumberView.text = DisplayText.localize(room.building?.name) + "\n" +
                    context.getString( R.string.fragment_meeting_room_description,
                        room.number)
            val building = room.building
            if(building != null){
                // Destructures the building, taking its first and third components as name and
                // location.
                val (name, _, location) = building
                // A missing location becomes 0.0 for both coordinates, and the listener is still
                // set.
                val latitude: Float = location?.latitude ?: 0.0f
                val longitude: Float = location?.longitude ?: 0.0f
                binding.btnLocation.setOnClickListener(CoordinatesClickListener(latitude, longitude, name, this))
            }
        }
        // Checked apart from the branch above; without a room the location text is replaced and
        // the button keeps no listener.
        if(data.room == null ) {
            binding.locationRoomNumberView.text =
                context.getString(R.string.fragment_meeting_dates_location_not_specified)
        }
    }

    /**
     * Forwards to the inner container, so listeners set by the adapter react to taps on the
     * container, not on the frame itself.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.container.setOnClickListener(listener)
    }
}
