/*
 * Each click reads the target's current state and flips it. Case 0 animates an
 * AttendanceStatisticsView's container, case 1 shows or hides a RoomTimetableFragment's timetable
 * and attribute views, and any other case calls RemittanceView.toggleDetails. The icon's content
 * description is swapped so accessibility announces what the next click will do.
 */
package attendance.ui

import android.view.View
import utils.AnimationUtils
import app.payments.ui.RemittanceView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment

// Toggles the details of several unrelated views, chosen by case
class ExpandClickListener(
    private val firstArg: Any,
    private val case: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (case) {
            0 -> {
                val v = (firstArg as AttendanceStatisticsView)
                // Container visibility is the state: VISIBLE means expanded, so this click
                // collapses it.
                if (v.binding.container.visibility == View.VISIBLE) {
                    v.binding.icon.contentDescription = v.context.getString(R.string.accessibility_expand)
                    AnimationUtils.collapse(v.binding.container)

                } else {
                    AnimationUtils.expand(v.binding.container)
                    v.binding.icon.contentDescription = v.context.getString(R.string.accessibility_hide)

                }
                // The icon rotates on every click, staying aligned with the container only while
                // each click flips it.
                AnimationUtils.toggleRotation(v.binding.icon)
            }
            1 -> {
                val v = (firstArg as RoomTimetableFragment)
                if (v.detailsExpanded) {
                    for (view in v.timetableViews.value) {
                        view.visibility = View.GONE
                    }
                    for (view in v.attributeViews.value) {
                        view.visibility = View.GONE
                    }
                    v.binding.textViewRoomWithNumber.visibility = View.VISIBLE
                    v.binding.iconExpandDetails.contentDescription =
                        v.requireContext().getString(R.string.accessibility_expand)
                    // detailsExpanded is the fragment's record of the state and is flipped in both
                    // branches.
                    v.detailsExpanded = !v.detailsExpanded
                } else {
                    for (view in v.timetableViews.value) {
                        view.visibility = View.VISIBLE
                    }
                    // Attribute views appear only for a non-empty attributes list; a null page,
                    // room or list counts as empty.
                    if (v.viewModel.roomPage.value?.room?.attributes?.isNotEmpty() == true) {
                        for (view in v.attributeViews.value) {
                            view.visibility = View.VISIBLE
                        }
                    }

                    // Each text view appears only with non-blank text, so a description of only
                    // spaces stays GONE.
                    listOf(v.binding.textViewRoomInfo, v.binding.textViewRoomDescription).forEach {
                        it.visibility =
                            if (!it.text.isNullOrBlank()) View.VISIBLE else View.GONE
                    }
                    // The room-with-number label is shown only while details are collapsed.
                    v.binding.textViewRoomWithNumber.visibility = View.GONE
                    v.binding.iconExpandDetails.contentDescription =
                        v.requireContext().getString(R.string.accessibility_hide)
                    v.detailsExpanded = !v.detailsExpanded
                }

                AnimationUtils.toggleRotation(v.binding.iconExpandDetails)
            }
            else -> {
                val v = (firstArg as RemittanceView)
                v.toggleDetails()
            }
        }
    }
}
