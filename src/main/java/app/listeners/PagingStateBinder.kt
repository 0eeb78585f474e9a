/*
 * Hands each paging data set to the dialog's group-select adapter, tied to the fragment's
 * lifecycle, so the list shows those results.
 */
package app.listeners

import androidx.paging.PagingData
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import search.SearchResult

class PagingStateBinder(
    private val fragment: AddUserToGroupDialogFragment
) : (PagingData<SearchResult>) -> Unit {
    override fun invoke(pagingData: PagingData<SearchResult>) {
        fragment.groupSelectAdapter.submitData(fragment.lifecycle, pagingData)
    }
}
