/*
 * Builds one row of the meeting-dates list in code. The row inflates the item layout into itself,
 * looks up each expected child view by id, and gathers the views the list uses into a
 * MeetingDatesItemBinding that callers reach through binding. Kotlin runs the two init blocks and
 * the handler properties in the order they are written, so binding and both handlers are set
 * before the second block wires the expand toggle and passes the row container to
 * FragmentNavigator.setupItem. Both handlers start as no-ops, and the adapter replaces them once
 * the row is built. If any expected child is missing, requireChildView throws with that view's
 * resource name.
 */
package app.meetingsignups

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.bindings.MeetingDatesItemBinding
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import utils.FragmentNavigator

class MeetingDateItemView(context: Context) : FrameLayout(context, null, 0) {

    val binding: MeetingDatesItemBinding

    init {
        // Passing this as the parent with attachToRoot false gives the inflated root layout params
        // built from its XML attributes. The addView call then attaches it exactly once.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.registrations_meeting_dates_item, this, false)
        addView(view)

        val btnExpand = view.requireChildView<ImageButton>(R.id.btnExpand)
        val btnLocation = view.requireChildView<ImageButton>(R.id.btnLocation)
        val btnMeetingCartSignIn = view.requireChildView<ImageView>(R.id.btnMeetingCartSignIn)
        val btnMeetingCartSignInInactive = view.requireChildView<ImageView>(R.id.btnMeetingCartSignInInactive)
        val btnMeetingCartSignOff = view.requireChildView<ImageView>(R.id.btnMeetingCartSignOff)
        val btnMeetingCartSignOffInactive = view.requireChildView<ImageView>(R.id.btnMeetingCartSignOffInactive)
        val container = view.requireChildView<ConstraintLayout>(R.id.container)
        // The result of this lookup and the other discarded ones is not used, but each lookup
        // still runs. The constructor therefore fails on a layout that lacks any of these views,
        // even ones the binding does not hold.
        view.requireChildView<View>(R.id.divider2)
        view.requireChildView<View>(R.id.divider3)
        view.requireChildView<View>(R.id.divider5)
        val divider6 = view.requireChildView<View>(R.id.divider6)
        view.requireChildView<View>(R.id.divider7)
        view.requireChildView<View>(R.id.divider8)
        view.requireChildView<Guideline>(R.id.dividerGuide)
        view.requireChildView<Guideline>(R.id.leftGuide)
        val meetingDatesExpandedContainer = view.requireChildView<ConstraintLayout>(R.id.meetingDatesExpandedContainer)
        view.requireChildView<Guideline>(R.id.rightGuide)
        val statusGroup = view.requireChildView<Group>(R.id.statusGroup)
        val textViewDate = view.requireChildView<TextView>(R.id.textViewDate)
        val textViewDescription = view.requireChildView<TextView>(R.id.textViewDescription)
        val textViewDescriptionLabel = view.requireChildView<TextView>(R.id.textViewDescriptionLabel)
        val textViewLocationBuildingName = view.requireChildView<TextView>(R.id.textViewLocationBuildingName)
        val textViewLocationRoomNumber = view.requireChildView<TextView>(R.id.textViewLocationRoomNumber)
        val textViewOccupancyLimit = view.requireChildView<TextView>(R.id.textViewOccupancyLimit)
        view.requireChildView<TextView>(R.id.textViewOccupancyLimitLabel)
        val textViewRegistrationDateFrom = view.requireChildView<TextView>(R.id.textViewRegistrationDateFrom)
        val textViewRegistrationDateTo = view.requireChildView<TextView>(R.id.textViewRegistrationDateTo)
        view.requireChildView<TextView>(R.id.textViewRegistrationDatesLabel)
        val textViewReserveOccupancyLimit = view.requireChildView<TextView>(R.id.textViewReserveOccupancyLimit)
        view.requireChildView<TextView>(R.id.textViewReserveOccupancyLimitLabel)
        val textViewStatus = view.requireChildView<TextView>(R.id.textViewStatus)
        view.requireChildView<TextView>(R.id.textViewStatusLabel)

        // The arguments are positional, so their order must match the parameter order of the
        // MeetingDatesItemBinding constructor.
        binding = MeetingDatesItemBinding(
            btnExpand,
            btnLocation,
            btnMeetingCartSignIn,
            btnMeetingCartSignInInactive,
            btnMeetingCartSignOff,
            btnMeetingCartSignOffInactive,
            container,
            divider6,
            meetingDatesExpandedContainer,
            statusGroup,
            textViewDate,
            textViewDescription,
            textViewDescriptionLabel,
            textViewLocationBuildingName,
            textViewLocationRoomNumber,
            textViewOccupancyLimit,
            textViewRegistrationDateFrom,
            textViewRegistrationDateTo,
            textViewReserveOccupancyLimit,
            textViewStatus,
        )
    }

    /**
     * Both defaults do nothing, so calling a handler before the adapter assigns it has no effect.
     */
    var onSignInItemClickHandler: (MeetingDate, MeetingDatesModel) -> Unit = { _, _ -> }
    var onSignOffItemClickHandler: (MeetingDate) -> Unit = { }

    /**
     * This block needs binding to be set already, which is why it comes after the first init
     * block.
     */
    init {
        binding.btnExpand.setOnClickListener {
            // Turning isVisible off sets the view to GONE, so the collapsed details take up no
            // space. Each tap flips the current state.
            binding.meetingDatesExpandedContainer.isVisible = !binding.meetingDatesExpandedContainer.isVisible
        }
        // The container gets the navigator's item setup here, with the flag set to true.
        FragmentNavigator.setupItem(binding.container, context, true)
    }
}

// Looks up a direct child of the inflated layout, failing when the layout lacks it
private fun <T : View> View.requireChildView(id: Int): T =
    ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
