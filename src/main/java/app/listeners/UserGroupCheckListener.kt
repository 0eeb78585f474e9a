/*
 * Turns a compound button's check changes into a callback that receives the bound UserGroup's id
 * and the new checked state.
 */
package app.listeners

import android.widget.CompoundButton
import pl.edu.velvaro.mobilny.umail.usergroups.UserGroup

/**
 * Listener odpowiadający za sprawdzanie zaznaczenia grupy
 *
 */
class UserGroupCheckListener(val onItemCheckedListener: (String, Boolean) -> Unit, val group: UserGroup) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(view: CompoundButton, checked: Boolean) {
        // The view argument is ignored, so the group id alone identifies the toggled item.
        onItemCheckedListener.invoke(group.id, checked)
    }
}
