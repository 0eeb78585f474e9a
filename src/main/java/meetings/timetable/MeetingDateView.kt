/*
 * Builds one row of the meetings timetable: a card with a meeting date's time range, name, open
 * label, location and groups, plus buttons to expand details, open a map and add to calendar. The
 * constructor inflates the layout into this LinearLayout, checks each required child view in turn,
 * builds the binding and wires the expand button once. setItem then fills the row for one date. A
 * row can be bound again, so setItem clears the map listener and group views it set before and
 * replaces the other listeners.
 */
package meetings.timetable

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.MeetingTimetableListItemBinding
import app.groups.GroupClickListener
import app.meetingsignups.GroupEntryView
import app.ui.ClickHandler
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import ui.calendar.CalendarEntryMeetingClickListener
import androidx.core.view.isVisible
import utils.ActivityLauncher
import utils.AnimationUtils
import utils.DateUtils
import utils.DisplayText
import androidx.viewbinding.ViewBindings

class MeetingDateView(context: Context) : LinearLayout(context, null, 0) {
    val binding : MeetingTimetableListItemBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as parent with attachToRoot false lets the inflater give the root layout
        // params of this LinearLayout, while addView attaches it.
        val root = inflater.inflate(R.layout.meeting_timetable_list_item, this, false)
        addView(root)
        // Looks up every view of the layout; a missing one is reported by its resource name
        binding = run {
            // missingId is moved forward before each lookup, so a null view makes the exception
            // name that view; barrier, barrier1, separator and textViewGroups are only checked for
            // presence and are not passed to the binding.
            var missingId = R.id.addToCalendar
            val addToCalendar = ViewBindings.findChildViewById<View>(root, R.id.addToCalendar) as ImageButton?
            if (addToCalendar != null) {
                missingId = R.id.barrier
                if (ViewBindings.findChildViewById<View>(root, R.id.barrier) as Barrier? != null) {
                    missingId = R.id.barrier1
                    if (ViewBindings.findChildViewById<View>(root, R.id.barrier1) as Barrier? != null) {
                        missingId = R.id.clickableOverlay
                        val clickableOverlay = ViewBindings.findChildViewById<View>(root, R.id.clickableOverlay)
                        if (clickableOverlay != null) {
                            missingId = R.id.groupDetails
                            val groupDetails = ViewBindings.findChildViewById<View>(root, R.id.groupDetails) as ConstraintLayout?
                            if (groupDetails != null) {
                                missingId = R.id.groupsList
                                val groupsList = ViewBindings.findChildViewById<View>(root, R.id.groupsList) as LinearLayout?
                                if (groupsList != null) {
                                    missingId = R.id.iconExpandDetails
                                    val iconExpandDetails = ViewBindings.findChildViewById<View>(root, R.id.iconExpandDetails) as ImageButton?
                                    if (iconExpandDetails != null) {
                                        missingId = R.id.iconLocation
                                        val iconLocation = ViewBindings.findChildViewById<View>(root, R.id.iconLocation) as ImageView?
                                        if (iconLocation != null) {
                                            missingId = R.id.meetingLocation
                                            val meetingLocation = ViewBindings.findChildViewById<View>(root, R.id.meetingLocation) as TextView?
                                            if (meetingLocation != null) {
                                                missingId = R.id.meetingName
                                                val meetingName = ViewBindings.findChildViewById<View>(root, R.id.meetingName) as TextView?
                                                if (meetingName != null) {
                                                    missingId = R.id.meetingOpenLabel
                                                    val meetingOpenLabel = ViewBindings.findChildViewById<View>(root, R.id.meetingOpenLabel) as TextView?
                                                    if (meetingOpenLabel != null) {
                                                        missingId = R.id.meetingTime
                                                        val meetingTime = ViewBindings.findChildViewById<View>(root, R.id.meetingTime) as TextView?
                                                        if (meetingTime != null) {
                                                            missingId = R.id.separator
                                                            if (ViewBindings.findChildViewById<View>(root, R.id.separator) != null) {
                                                                missingId = R.id.textViewGroups
                                                                if (ViewBindings.findChildViewById<View>(root, R.id.textViewGroups) as TextView? != null) {
                                                                    // The root must be a CardView, or this cast throws
                                                                    // ClassCastException.
                                                                    return@run MeetingTimetableListItemBinding(
                                                                        root as CardView, addToCalendar, clickableOverlay,
                                                                        groupDetails, groupsList, iconExpandDetails, iconLocation,
                                                                        meetingLocation, meetingName, meetingOpenLabel, meetingTime
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName gives the id in its
            // package:type/name form.
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Set once here rather than in setItem, so this expand listener keeps pointing at this
        // view across every bind.
        binding.iconExpandDetails.setOnClickListener(GroupClickListener(3, context, this))
    }

    @SuppressLint("SetTextI18n")
    fun setItem(meetingDate: MeetingDate) {
        with(binding) {
            // substring(11, 16) takes characters 11 to 15, which for text laid out as
            // yyyy-MM-ddTHH:mm:ss is HH:mm; a string shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            meetingTime.text = meetingDate.startTime.substring(11, 16) +
                    " - " +
                    meetingDate.endTime.substring(11, 16)
            meetingName.text = DisplayText.localize(meetingDate.meeting.name)
            // Open meetings show the label and make the expand button INVISIBLE, which keeps its
            // space in the layout; other meetings show the button and remove the label with GONE.
            meetingOpenLabel.visibility =
                if (meetingDate.meeting.open) View.VISIBLE else View.GONE
            iconExpandDetails.visibility =
                if (meetingDate.meeting.open) View.INVISIBLE else View.VISIBLE
            // A row bound again keeps no map listener of the meeting that it showed before.
            iconLocation.setOnClickListener(null)
            // With a room, the location reads the localized building name, then the room number
            // through a string resource; a map listener is added only when the room has a
            // building.
            meetingDate.room?.let { room ->
                iconLocation.also {
                    meetingLocation.text =
                        DisplayText.localize(room.building?.name) + ", " + context.getString(
                            R.string.fragment_meeting_room_description, room.number
                        )
                    room.building?.let { building ->
                        it.setOnClickListener(
                            LocationClickListener(
                                building.location?.latitude ?: 0f,
                                building.location?.longitude ?: 0f, building.name, this@MeetingDateView
                            )
                        )
                    }
                }
            }
            // Without a room the location text says it is not specified and the icon stops taking
            // clicks; its listener was already cleared above.
            if (meetingDate.room == null) {
                meetingLocation.text =
                    context.getString(R.string.fragment_meeting_dates_location_not_specified)
                iconLocation.isClickable = false
            }
            // A new listener is set on every bind, replacing the previous one, so it refers to the
            // date shown now.
            addToCalendar.setOnClickListener(CalendarEntryMeetingClickListener(2, meetingDate, this@MeetingDateView))
            // Old group rows are removed first so a row bound again does not keep the groups of
            // its previous meeting.
            groupsList.removeAllViews()
            meetingDate.meeting.groups.forEach {
                groupsList.addView(GroupEntryView(context).apply { setItem(it) })
            }
            // The overlay listener is replaced on each bind as well, so a click carries the
            // current meeting date.
            clickableOverlay.setOnClickListener(ClickHandler(1, meetingDate, this@MeetingDateView))
        }
    }
}
