/*
 * Lists the units from UsosMailUnitSelectViewModel, keeping only those whose localized name
 * contains query, ignoring case. Each change of the search text stores it in query and rebuilds
 * the items from the model already loaded, without a new request. A tapped item's bundle, holding
 * UNIT_ID and UNIT_NAME, becomes the UNIT_RESULT fragment result on the parent fragment manager,
 * and then the screen is popped.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import participants.MultiActionClickListener
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import utils.FragmentNavigator
import utils.DisplayText

/**
 * The unit to write to: the units whose names hold [query]; a tapped unit goes back to the screen
 * that opened this one as the fragment result [UNIT_RESULT].
 */
class UsosMailUnitSelectFragment :
    UsosListFragment<UsosMailUnitSelectViewModel, UsosMailUnitSelectViewModel.UnitsModel>(UsosMailUnitSelectViewModel::class) {
    override val titleRes = R.string.fragment_umail_unit_select_title
    override val navigationItemId = 0
    override val emptyMessageRes = R.string.fragment_umail_no_units

    /**
     * The empty string is contained in every name, so the full list shows until the user types.
     */
    var query = ""
    lateinit var searchView: SearchView
    private lateinit var list: RecyclerView

    /**
     * Points the base list fragment at the list inside this screen's own layout instead of a
     * default one.
     */
    override val recyclerView: RecyclerView
        get() = list

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_umail_unit_select, swipeRefreshLayout, false)
        list = view.findViewById<RecyclerView>(R.id.list).apply { layoutManager = LinearLayoutManager(context) }
        searchView = view.findViewById(R.id.searchView)
        searchView.queryHint = getString(R.string.fragment_umail_unit_search_hint)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the search view's default handling; filtering
            // already happens on every change.
            override fun onQueryTextSubmit(text: String) = false

            override fun onQueryTextChange(text: String): Boolean {
                filterUnits(text)
                return true
            }
        })
        // Closing the emptied search shows every unit again.
        searchView.setOnCloseListener {
            MultiActionClickListener(this, 3).onClick(searchView)
            true
        }
        return view
    }

    /**
     * For example, query "lab" keeps a unit named "Chemistry Laboratory", because the match
     * ignores case and may fall anywhere in the name.
     */
    override fun buildItems(model: UsosMailUnitSelectViewModel.UnitsModel): List<Any> =
        model.units.filter { DisplayText.localize(it.name).contains(query, ignoreCase = true) }.map {
            GenericListItemContent(
                title = DisplayText.localize(it.name),
                subtitle = DisplayText.orDash(it.subtitle),
                bundle = bundleOf("UNIT_ID" to it.id, "UNIT_NAME" to DisplayText.localize(it.name))
            )
        }

    /** Shows the units whose names hold [text]. */
    fun filterUnits(text: String) {
        query = text
        // Before the model has loaded there is nothing to rebuild; the query is still kept for
        // later calls of buildItems.
        viewModel.model.value?.let { onElementsLoaded(buildItems(it)) }
    }

    override fun onItemClicked(arguments: Bundle) {
        // Set on the parent fragment manager, the one UsosMailSendMessageToUnitFragment listens
        // on, and before popping, so the result is delivered when that screen returns.
        parentFragmentManager.setFragmentResult(UNIT_RESULT, arguments)
        FragmentNavigator.popBackStack(this)
    }

    companion object {
        /**
         * The request key that this picker and the screen that opens it both use.
         */
        const val UNIT_RESULT = "UMAIL_UNIT"
    }
}
