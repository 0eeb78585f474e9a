/*
 * Builds the mode dialog for one student's entry. It fills in the name, labels each action button
 * with a message chosen by mode and the user's gender, and shows either the single present option
 * or the intramural and remote pair, depending on whether the list is hybrid. It then preselects
 * the entry's current mode, waits for a pick, and calls changeAttendanceMode only when the chosen
 * mode differs from the current one.
 */
package attendance.ui

import android.view.View
import users.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import utils.awaitResult
import kotlinx.coroutines.CoroutineScope

suspend fun AttendanceFragment.AttendanceModeSetup(
    clickedEntryMode: AttendanceMode?,
    user: UserModel,
    attendanceList: AttendanceList
) {
    val dialog = AttendanceEditDialog(requireContext())
    val attendanceListMode = attendanceList.mode
    dialog.apply {
        binding.textViewPerson.text = user.displayName()
        // getValue throws if modeMessages lacks the mode or the gender, and user.gender!! throws
        // when the gender is null.
        actionButtons.forEach { (mode, checkButton) ->
            checkButton.text = context.getString(modeMessages.getValue(mode).getValue(user.gender!!))
        }
        listMode = attendanceListMode
        // Non-hybrid lists offer only present, and hybrid lists offer intramural and remote in its
        // place.
        binding.radioButtonPresent.visibility =
            if (attendanceListMode != AttendanceListMode.HYBRID) View.VISIBLE else View.GONE
        binding.radioButtonIntramural.visibility =
            if (attendanceListMode == AttendanceListMode.HYBRID) View.VISIBLE else View.GONE
        binding.radioButtonRemote.visibility =
            if (attendanceListMode == AttendanceListMode.HYBRID) View.VISIBLE else View.GONE
    }

    // If no button is paired with the current mode, nothing is preselected here.
    dialog.actionButtons
        .find { it.first == clickedEntryMode }
        ?.second
        ?.isChecked = true

    // On a non-hybrid list the intramural and remote buttons are hidden. An entry recorded as, for
    // example, REMOTE is therefore shown with present checked.
    if (
        attendanceListMode != AttendanceListMode.HYBRID &&
        clickedEntryMode in listOf(AttendanceMode.INTRAMURAL, AttendanceMode.REMOTE)
    )
        dialog.binding.radioButtonPresent.isChecked = true

    val result = dialog.awaitResult<AttendanceMode>(requireContext())
    // A null result (dismissed) or the unchanged mode sends no update.
    if (result != null && result != clickedEntryMode)
        changeAttendanceMode(user, result, clickedEntryMode)
}

/** The mode dialog for one student of the list, as a block to launch in the fragment's scope. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun AttendanceUpdateTask(fragment: AttendanceFragment, mode: AttendanceMode?, user: UserModel,
                         list: AttendanceList, unused: Nothing?): suspend CoroutineScope.() -> Unit =
    { fragment.AttendanceModeSetup(mode, user, list) }
