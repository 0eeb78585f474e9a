/*
 * A single click listener for three kinds of views, chosen by methodTag, which also fixes what
 * wrappedClass and argument must be, since a mismatched or null pair makes the casts in onClick
 * throw. A positive dialog button reports to its fragment, a meeting date opens a
 * MeetingDatesFragment, and every other tag passes a list item's bundle to its owner.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import listeners.ClickedItemOwner
import utils.FragmentNavigator
import meetings.timetable.MeetingDateView
import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class ClickHandler(
    val methodTag: Int,
    val wrappedClass: Any?,
    val argument: Any?
) : View.OnClickListener {

    companion object {
        /* Positive button of a UsosDialogFragment's dialog */
        const val WRAPPED_FRAGMENT_POSITIVE_BUTTON_TAG = 0

        /* Meeting date shown in a MeetingDateView */
        const val WRAPPED_RECYCLER_ADAPTER_MEETING_DATES_TAG = 1

        /* List item; any tag other than the ones above is handled the same way */
        const val WRAPPED_RECYCLER_ADAPTER_ITEM_TAG = 2
    }

    override fun onClick(v: View?) {
        when (methodTag) {
            WRAPPED_FRAGMENT_POSITIVE_BUTTON_TAG -> {
                // The dialog closes only when onPositiveButtonClicked returns true; on false it
                // stays open.
                if ((wrappedClass as UsosDialogFragment<*, *>).onPositiveButtonClicked()) {
                    (argument as AlertDialog).dismiss()
                }
            }

            WRAPPED_RECYCLER_ADAPTER_MEETING_DATES_TAG -> {
                val meetingDate = wrappedClass as MeetingDate
                val holder = argument as MeetingDateView
                val fragment = MeetingDatesFragment()
                // These keys carry the meeting id, the date id and the meeting's groups to the new
                // fragment.
                fragment.arguments = bundleOf(
                    "MEETING_DATES_FRAGMENT_MEETING_ID" to meetingDate.meeting.id,
                    "MEETING_DATES_FRAGMENT_MEETING_DATE_ID" to meetingDate.id,
                    "MEETING_COURSES" to meetingDate.meeting.groups
                )
                // The view's context must be a FragmentActivity, otherwise this cast throws.
                val activity = holder.context as FragmentActivity
                FragmentNavigator.navigate(fragment, activity.supportFragmentManager)
            }

            else -> {
                // Reached by any tag other than 0 or 1, for example 5.
                val adapter = wrappedClass as ClickedItemOwner
                val holder = argument as GenericListItemContent
                adapter.onItemClick(holder.bundle)
            }
        }
    }
}
