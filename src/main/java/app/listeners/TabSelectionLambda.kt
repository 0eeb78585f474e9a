package app.listeners

import android.widget.TextView
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment

class TabSelectionLambda(val fragment: AddUserGroupFragment, val entry: Map.Entry<Int, UserGroupTab>) :
    Function2<Int, TextView, Unit> {
    /**
     * index and view are ignored; only the entry's tab is used.
     */
    override fun invoke(index: Int, view: TextView) {
        fragment.viewModel.let { viewModel ->
            viewModel.model.value?.copy(selectedTab = entry.value)?.let {
                // The new copy is stored before onFormStateChanged sees it. While state is null,
                // nothing happens.
                viewModel.model.value = it
                viewModel.onFormStateChanged(it)
            }
        }
    }
}
