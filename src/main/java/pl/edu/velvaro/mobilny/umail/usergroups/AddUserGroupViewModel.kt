package pl.edu.velvaro.mobilny.umail.usergroups

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.listeners.GroupUsersPagingCollector
import app.listeners.UserGroupTab
import groupstate.UserGroupFormState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getCustomUserGroups
import pl.edu.velvaro.mobilny.usosapi.getMailGroups
import search.SearchResult
import time.Clock

/**
 * The custom group form (argument "USER_GROUP_ID" when a group is edited) and the user search of
 * its add-person dialog.
 */
class AddUserGroupViewModel(arguments: Bundle) : UsosViewModel<UserGroupFormState>(arguments) {
    val searchResults = MutableLiveData<PagingData<SearchResult>>()

    private var searchJob: Job? = null

    /** A new query starts a new search; the dialog shows its pages through [searchResults]. */
    var searchQuery: String = ""
        set(value) {
            field = value
            searchJob?.cancel()
            searchJob = viewModelScope.launch { GroupUsersPagingCollector(this, this@AddUserGroupViewModel).collect() }
        }

    override suspend fun loadData(): UserGroupFormState {
        val customGroups = getCustomUserGroups()
        val groups = getMailGroups(arguments.getString("USER_GROUP_ID"))
        return UserGroupFormState(
            UserGroupTab.USERS, customGroups.find { it.id == arguments.getString("USER_GROUP_ID") },
            groups.name, groups.users, groups.emails, groups.courseGroups, groups.examGroups, groups.customGroups,
            customGroups = customGroups,
            courseGroups = UserGroupFormState.GroupTree(groups.courseGroupTree),
            examGroups = UserGroupFormState.GroupTree(groups.examGroupTree),
            terms = groups.terms,
            lastUpdateTimestampMs = Clock.now()
        )
    }

    /** Keeps a changed form for the next opening of the form. */
    fun onFormStateChanged(state: UserGroupFormState) {
        saveModel(state)
    }
}
