/*
 * Both constructor arguments are cast by case number only at click time, so a mismatched pair
 * fails with ClassCastException when clicked, not when built. Case 0 sends an attendance list to
 * the adapter's list callback, case 1 sends a row's value, case 2 starts a calendar continuation,
 * and any other number invokes firstArg as a function.
 */
package attendance.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import expandable.ExpandableListAdapter
import expandable.RowItem
import app.meetings.AddToCalendarContinuation
import app.meetings.MeetingDatesModel
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.protocols.views.SelectAcquisitionDateView

// Serves the clicks of several unrelated views, chosen by case
class DispatchClickListener(
    private val case: Int,
    private val firstArg: Any,
    private val secondArg: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (case) {
            0 -> (firstArg as AttendanceListAdapter).onListClick(secondArg as AttendanceList)
            // The item's value is passed, not the RowItem itself.
            1 -> (firstArg as ExpandableListAdapter).onItemClick((secondArg as RowItem).value)
            // Runs in the fragment's lifecycleScope, so the coroutine is cancelled once that
            // lifecycle is destroyed.
            2 -> (firstArg as MeetingDatesFragment).lifecycleScope.launch(block =
                AddToCalendarContinuation(firstArg, secondArg as MeetingDatesModel, null)
            )
            else -> (firstArg as (Any?, SelectAcquisitionDateView.Listener) -> Unit).invoke(
                (secondArg as SelectAcquisitionDateView).selectedDate, secondArg.Listener()
            )
        }
    }
}
