/*
 * Runs the dialog's user search on any editor action with the search field's current text, or an
 * empty query when there is none.
 */
package app.listeners

import android.view.KeyEvent
import android.widget.TextView
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class EditorActionSearchListener (
    private val fragment: AddUserToGroupDialogFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        fragment.searchUsers(fragment.binding.textSearch.editText?.text?.toString() ?: "")
        // Returning true marks the action as handled.
        return true
    }
}
