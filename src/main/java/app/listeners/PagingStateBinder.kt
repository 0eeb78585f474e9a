package app.listeners

import f1.x1_2
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import search.SearchResult

class PagingStateBinder(
    private val fragment: AddUserToGroupDialogFragment
) : (x1_2<SearchResult>) -> Unit {
    /**
     * Gives each snapshot to the adapter together with the fragment's lifecycle.
     */
    override fun invoke(pagingData: x1_2<SearchResult>) {
        fragment.groupSelectAdapter.C(fragment.lifecycle, pagingData)
    }
}
