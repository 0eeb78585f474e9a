/*
 * Shows search results in a list under a filter selector and drives the SearchViewModel behind it.
 * Submitting a query in the toolbar search view stores it in the model's filterText and shows the
 * loading state. Picking a filter clears the list and sets the model's currentFilter, which starts
 * a new load. Paged results reach the adapter through the model's LiveData, observed from
 * onViewCreated. Load-state listeners update the footer, report errors and show the list again
 * once a refresh ends, and collapsing or closing the search view pops this fragment off the back
 * stack.
 */
package pl.edu.velvaro.mobilny.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SearchView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import androidx.paging.LoadState
import androidx.paging.PagingData

import app.bindings.SelectorListBinding
import app.ui.SearchHeaderModel
import search.FilterClickHandler
import search.SearchFilterType
import search.LoadErrorHandler
import search.SearchLoadStateAdapter
import search.LoadStatesHandler
import search.SearchResultAdapter

import utils.FragmentNavigator
import utils.ThemeAttrResolver

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment

class SearchFragment : UsosFragment<SearchViewModel,
        SearchHeaderModel>(SearchViewModel::class) {
    override val titleRes = R.string.fragment_search_title
    override val navigationItemId = R.id.nav_none

    lateinit var binding: SelectorListBinding
    /**
     * Created on first use because requireContext only works once the fragment is attached; the
     * changeFilter callback lets result items switch the filter.
     */
    val resultsAdapter by lazy {
        SearchResultAdapter(
            requireContext().getString(R.string.message_no_results),
            parentFragmentManager,
            ::changeFilter
        )
    }
    /**
     * The list order sets the selector positions, since changeFilter looks up a filter's index
     * here to select it.
     */
    private val filterOptions: List<Pair<SearchFilterType, Int>> =
        listOf(SearchFilterType.SEARCH_ALL to R.string.fragment_search_all,
            SearchFilterType.Student to R.string.fragment_search_students,
            SearchFilterType.Employee to R.string.fragment_search_employees,
            SearchFilterType.Course to R.string.fragment_search_courses,
            SearchFilterType.Unit to R.string.fragment_search_units
        )

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // If the menu has no search item, none of this setup runs.
        menu.findItem(R.id.action_search)?.apply {
            val searchView = actionView as SearchView
            expandActionView()
            setToolbarColor(ThemeAttrResolver.resolveColor(requireContext(), R.attr.colorPrimaryDark))
            // Puts the model's stored query back into the field, and the true flag also submits
            // it, though the query listener below is attached only afterwards.
            searchView.setQuery(viewModel.filterText, true)

            setOnActionExpandListener(object: MenuItem.OnActionExpandListener {
                override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                    setToolbarColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
                    // Collapsing the search leaves the screen, so the fragment is popped and the
                    // keyboard hidden.
                    FragmentNavigator.popBackStack(this@SearchFragment)
                    FragmentNavigator.hideKeyboard(wrapperBinding.root)
                    return true
                }

                override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                    setToolbarColor(ThemeAttrResolver.resolveColor(requireContext(), R.attr.colorPrimaryDark))
                    return true
                }
            })

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // The list stays hidden behind the loading state until the refresh listener in
                    // createMainView sees loading end.
                    viewModel.filterText = query
                    showLoading()
                    FragmentNavigator.hideKeyboard(wrapperBinding.root)
                    return true
                }

                override fun onQueryTextChange(query: String): Boolean {
                    // Returning false leaves typing to the view's default handling, so results
                    // load only on submit.
                    return false
                }
            })

            // Opens the field for typing right away instead of showing only the search icon.
            searchView.isIconified = false
            searchView.setOnCloseListener(object : SearchView.OnCloseListener {
                override fun onClose(): Boolean {
                    FragmentNavigator.popBackStack(this@SearchFragment)
                    // Returning false lets the view's own close handling run after the fragment is
                    // popped.
                    return false
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each PagingData the model emits replaces the adapter's contents, and the observation
        // ends with the view's lifecycle.
        viewModel.pagingDataLazy.value.observe(viewLifecycleOwner) {
            resultsAdapter.submitData(lifecycle, it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment leaves the foreground.
        FragmentNavigator.hideKeyboard(wrapperBinding.root)
    }

    override fun createMainView(inflater: LayoutInflater, parent: SwipeRefreshLayout?,
                                savedInstanceState: Bundle?)
            : View {

        // Inflated without attaching, then added to the refresh layout by hand when one is given.
        val mainView = inflater.inflate(R.layout.fragment_search, parent, false)
        parent?.addView(mainView)

        binding = SelectorListBinding.bind(mainView)

        // Each selector option pairs its label with a click handler built from this fragment and
        // the filter pair.
        binding.selector.setOptions(filterOptions.map { Pair(it.second,
                FilterClickHandler(this, it)) })

        // Set up information list
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        val footerAdapter = SearchLoadStateAdapter()

        // The footer follows the adapter's load states, and ConcatAdapter shows it after the
        // results.
        resultsAdapter.addLoadStateListener(LoadStatesHandler(footerAdapter))
        binding.recyclerView.adapter = ConcatAdapter(resultsAdapter, footerAdapter)
        resultsAdapter.addLoadStateListener(LoadErrorHandler(this))
        // The results show again once a search (submit hides them behind the progress bar) has loaded.
        resultsAdapter.addLoadStateListener { if (it.refresh !is LoadState.Loading) UsosFragment.updateViewState(this, false) }

        return binding.root
    }

    /**
     * Nothing on this screen is bound from the header model.
     */
    override fun bindModel(model: SearchHeaderModel) {

    }

    override fun reload() {
        super.reload()
        // Besides the base reload, asks the paging adapter to load its results again from a new
        // source.
        resultsAdapter.refresh()
    }

    fun setFilterType(filterType: SearchFilterType) {
        // Clear the shown results before the new filter loads
        resultsAdapter.submitData(lifecycle, PagingData.empty())
        // The CurrentFilterProperty delegate starts a new load only if this differs from the
        // current filter.
        viewModel.currentFilter = filterType
    }

    private fun changeFilter(filterType: SearchFilterType) {
        // indexOfFirst gives -1 for a type missing from filterOptions, and that value is passed to
        // the selector unchanged.
        val indexOfNewFilter = filterOptions.indexOfFirst{
            option -> option.first == filterType
        }

        // This path starts from the result list, so the selector is moved to match before the
        // filter is applied.
        binding.selector.select(indexOfNewFilter)

        setFilterType(filterType)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
