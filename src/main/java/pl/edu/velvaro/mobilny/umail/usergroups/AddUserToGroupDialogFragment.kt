/*
 * Shows a dialog where a query is typed, sent to the view model and answered with a paged list of
 * users to pick from. The search field's IME action, the search icon and the add button are wired
 * to listeners that receive this fragment. A started-state coroutine and a LiveData observer feed
 * results back. binding and groupSelectAdapter are set in createView, so they must exist before
 * searchUsers runs.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import evdatra.cardactions.ActionClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import databinding.UsosmailAddUserDialogBinding
import androidx.paging.PagingData
import search.SearchLoadStateAdapter
import groupstate.UserGroupFormState
import app.handlers.RefreshClickListener
import kotlinx.coroutines.launch
import app.ui.FragmentRefreshObserver
import app.ui.TimestampedModel
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import app.listeners.EditorActionSearchListener
import app.listeners.GroupSelectObserverCoroutine
import app.listeners.LoadStateErrorHandler
import app.listeners.PagingStateBinder
import app.listeners.SearchResultsAdapter
import app.listeners.UserSelectedHandler

class AddUserToGroupDialogFragment : UsosDialogFragment<AddUserGroupViewModel, UserGroupFormState>(AddUserGroupViewModel::class) {
    companion object {
        val EMAIL_REGEX = Regex("[a-z0-9!#\$%&'*+/=?^_‘{|}~-]+(?:\\.[a-z0-9!#\$%&'*+/=?^_‘{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9][a-z0-9-]*[a-z0-9]")
    }

    lateinit var binding : UsosmailAddUserDialogBinding
    lateinit var groupSelectAdapter: SearchResultsAdapter

    override fun dialogTitleRes(): Int = 0

    override fun createView(inflater: LayoutInflater, container: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {

        // Inflated without attaching to the container; the root is handed back to the base class
        // instead.
        binding = UsosmailAddUserDialogBinding.inflate(inflater, container, false)
        binding.textSearch.editText?.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        binding.textSearch.editText?.setOnEditorActionListener(EditorActionSearchListener(this))
        binding.iconSearch.setOnClickListener(RefreshClickListener(this, 2))
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        val emptyText = requireContext().getString(R.string.message_no_results)
        groupSelectAdapter = SearchResultsAdapter(emptyText, UserSelectedHandler(this))
        // The load-state footer sits after the results, and the error handler is registered before
        // any data is submitted, so the first load state also reaches it.
        binding.recycler.adapter = ConcatAdapter(
            groupSelectAdapter,
            SearchLoadStateAdapter().also { footer ->
                groupSelectAdapter.addLoadStateListener(LoadStateErrorHandler(footer, this))
            }
        )

        val scope = lifecycleScope
        val block = GroupSelectObserverCoroutine(this)
        scope.launchWhenStarted { block.observe() }
        binding.addButton.setOnClickListener(ActionClickListener(1, this))

        viewModel.searchResults.observe(this, FragmentRefreshObserver(PagingStateBinder(this)))

        return binding.root
    }
    fun searchUsers(query: String){
        // Clearing the adapter before storing the new query keeps the previous query's results off
        // screen while the new one loads.
        groupSelectAdapter.submitData(lifecycle, PagingData.empty())
        FragmentNavigator.hideKeyboard(binding.root)
        viewModel.searchQuery = query
    }
    override fun bindModel(model: UserGroupFormState) {
    }
}
