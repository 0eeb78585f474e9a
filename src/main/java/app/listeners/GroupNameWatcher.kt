package app.listeners

import android.text.Editable
import android.text.TextWatcher
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment

class GroupNameWatcher(private val fragment: AddUserGroupFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Mutates the current state in place. If there is no state yet, the name is dropped.
        fragment.viewModel.model.value?.groupName = s?.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
