/*
 * Routes a click by integer kind. 0 starts login on a LoginActivity, and any other value opens the
 * add-to-group dialog over an AddUserGroupFragment.
 */
package app.handlers

import android.view.View
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class RoutedClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as LoginActivity).login()
            }
            else -> {
                val fragment = target as AddUserGroupFragment
                val dialog = AddUserToGroupDialogFragment()
                // The dialog gets the fragment's arguments, so it starts from the same inputs the
                // fragment was given.
                dialog.arguments = fragment.arguments
                dialog.show(fragment.parentFragmentManager, AddUserToGroupDialogFragment::class.simpleName)
            }
        }
    }
}
