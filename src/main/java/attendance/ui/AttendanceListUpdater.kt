/*
 * Shows the list edit dialog and waits for the user's choice, then either deletes the list or
 * changes its mode through the API. On success it reloads the list view model, using the
 * fragment's course unit and group arguments, and pops this fragment off the back stack.
 * Authentication failures send the user to log in, and any other failure is rethrown.
 */
package attendance.ui

import androidx.core.os.bundleOf
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListViewModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.changeAttendanceListMode
import pl.edu.velvaro.mobilny.usosapi.deleteAttendanceList
import pl.edu.velvaro.mobilny.usosapi.needLogin
import utils.awaitResult
import utils.FragmentNavigator
import app.ui.getViewModel

public suspend fun CoroutineScope.AttendanceListUpdater(fragment : AttendanceFragment, list : AttendanceList)
{
    val editView = AttendanceEditView(fragment.requireContext())

    val dialogResult = editView.awaitResult<AttendanceEditView.EditResult>(fragment.requireContext())
    // A dismissed dialog yields null, so nothing is sent and the screen stays as it is.
    if (dialogResult == null) return

    runCatching {
        when {
            // A delete request wins over any mode chosen in the same dialog.
            dialogResult.deleteRequested ->
                deleteAttendanceList(list.id)
            else -> {
                val mode = dialogResult.mode
                // With no mode chosen no request is made, but the success path still reloads the
                // list and pops the fragment.
                if (mode != null) changeAttendanceListMode(list.id, mode) else CompletableDeferred(Unit)
            }
        }
    }.onFailure {
        // After needLogin the onSuccess block does not run, so the fragment stays open.
        if (it !is ApiAuthenticationException) throw it else needLogin(fragment.requireContext())
    }
        .onSuccess {
            // The list is reloaded before the pop, so the screen below shows the change.
            fragment.getViewModel(
                AttendanceListViewModel::class,
                bundleOf(
                    "course_unit_id" to fragment.args.courseUnitId,
                    "group_number" to fragment.args.groupNumber
                )
            ).load()
            FragmentNavigator.popBackStack(fragment)
        }
}

/** The list edit dialog of the list screen, as a block to launch in the fragment's scope. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun AttendanceListTask(fragment: AttendanceFragment, list: AttendanceList, unused: Nothing?): suspend CoroutineScope.() -> Unit =
    { AttendanceListUpdater(fragment, list) }
