/*
 * Loads the custom groups, sorts them by name and keeps only each id and name for the list model.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import android.os.Bundle
import groupdata.SortableItem
import groups.UserGroupListModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getCustomUserGroups

class GroupsUserListViewModel(arguments: Bundle) : UsosViewModel<UserGroupListModel>(arguments) {
    override suspend fun loadData(): UserGroupListModel {
        // Plain String order is case-sensitive, so "Zeta" sorts before "alpha".
        val sortedCustomGroups = getCustomUserGroups().sortedBy { it.name }
        val result =
            sortedCustomGroups
                    .map { SortableItem(id = it.id, name = it.name) }

        return UserGroupListModel(result)
    }

    val searchEnabled = true

}
