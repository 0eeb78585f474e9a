/*
 * Dispatches one click by integer kind. 0 reopens login on a LoginActivity, 1 refreshes a
 * MeetingsFragment's filter, and any other value reruns the user search in an
 * AddUserToGroupDialogFragment.
 */
package app.handlers

import android.view.View
import app.ui.LoginHelper
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingsFragment
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class RefreshClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                LoginHelper.showLogin(target as LoginActivity, null)
            }
            1 -> {
                (target as MeetingsFragment).viewModel.updateFilter(false)
            }
            else -> {
                // The target must match the kind; a mismatched target makes the cast throw
                // ClassCastException.
                val dialog = target as AddUserToGroupDialogFragment
                // A missing edit text or missing text still runs the search, with an empty query.
                val query = dialog.binding.textSearch.getEditText()?.getText()?.toString() ?: ""
                dialog.searchUsers(query)
            }
        }
    }
}
