package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.FragmentObserver
import app.ui.TimestampedModel
import kotlin.reflect.KClass
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader

/**
 * A screen whose model is shown as a list: [buildItems] turns the model into rows, [createAdapter]
 * shows them in [recyclerView]. Without its own view the screen gets a plain list with the empty
 * message [emptyMessageRes].
 */
abstract class UsosListFragment<VM : UsosViewModel<M>, M : TimestampedModel>(vmClass: KClass<VM>) :
    UsosFragment<VM, M>(vmClass) {
    private var listView: RecyclerView? = null
    private var emptyView: TextView? = null
    /** The rows of the last model; the toolbar's search shows those whose title, subtitle or tags hold the query. */
    private var elements: List<Any> = emptyList()

    open val recyclerView: RecyclerView
        get() = listView!!
    open val emptyMessageRes: Int = 0
    open val emptyListIconRes: Int = 0
    open val isSearchEnabled: Boolean
        get() = searchHintRes != 0
    open val searchHintRes: Int = 0
    override val isSearchVisible: Boolean
        get() = isSearchEnabled

    /** A header row above the list, with this text (0: none). */
    open fun getHeaderRes(): Int = 0
    open fun isHeaderEnabled(): Boolean = true

    abstract fun buildItems(model: M): List<Any>

    /** Rows open their bundle with [onItemClicked] unless the screen has its own adapter. */
    open fun createAdapter(elements: List<Any>): RecyclerView.Adapter<*>? =
        GenericListAdapter(elements, ::onItemClicked)

    open fun onItemClicked(arguments: Bundle) {}

    open fun onElementsLoaded(elements: List<*>) {
        @Suppress("UNCHECKED_CAST")
        recyclerView.adapter = createAdapter(elements as List<Any>)
        emptyView?.visibility = if (elements.isEmpty() && emptyMessageRes != 0) View.VISIBLE else View.GONE
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val searchView = menu.findItem(R.id.action_search)?.actionView as? SearchView
        if (!isSearchEnabled || searchView == null) return
        if (searchHintRes != 0) searchView.queryHint = getString(searchHintRes)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String) = false

            override fun onQueryTextChange(query: String): Boolean {
                onElementsLoaded(elements.filter { row ->
                    row !is GenericListItemContent ||
                        (listOf(row.title, row.subtitle) + row.searchTags.orEmpty()).any { it.contains(query, ignoreCase = true) }
                })
                return true
            }
        })
    }

    /** The screen's other views; the list itself is built from every new model. */
    override fun bindModel(model: M) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.model.observe(viewLifecycleOwner, FragmentObserver { model ->
            if (model != null) {
                val header = getHeaderRes().takeIf { it != 0 && isHeaderEnabled() }
                elements = listOfNotNull(header?.let { GroupHeader(getString(it)) }) + buildItems(model)
                onElementsLoaded(elements)
            }
        })
    }

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.generic_list, swipeRefreshLayout, false)
        listView = view.findViewById<RecyclerView>(R.id.list).apply { layoutManager = LinearLayoutManager(context) }
        emptyView = view.findViewById<TextView>(R.id.emptyText).apply {
            if (emptyMessageRes != 0) setText(emptyMessageRes)
            setCompoundDrawablesWithIntrinsicBounds(0, emptyListIconRes, 0, 0)
        }
        return view
    }
}
