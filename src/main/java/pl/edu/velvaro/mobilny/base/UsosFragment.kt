/*
 * Base for screens backed by a UsosViewModel. onCreateView builds a wrapper layout with a progress
 * bar, a "no internet" pull-to-refresh view and a swipe-refresh container, and places the
 * subclass's main view inside that container. onStart starts viewModel.load() when no model is
 * cached, or on every start when isKeepViewVisible is true. The observers set in onViewCreated
 * pass models to bindModel, turn errors into messages and then call updateViewState to pick which
 * view shows. onCreateView must run first, because onStart and every observer use wrapperBinding
 * and mainView.
 */
package pl.edu.velvaro.mobilny.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar

import databinding.WrapperBinding

import kotlin.reflect.KClass

import ui.Messages

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiConnectionException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiInternalErrorException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.needLogin

import app.ui.ActivityStoreProducer
import app.ui.BundleFactoryProducer
import app.ui.TimestampedModel
import app.ui.ViewModelLazy

/**
 * VM is the screen's view model and M is the model type it publishes.
 */
abstract class UsosFragment<VM : UsosViewModel<M>, M : TimestampedModel>(vmClass: KClass<VM>) : Fragment() {
    companion object {
        @JvmStatic
        fun updateViewState(fragment: UsosFragment<*, *>, isError: Boolean) {
            // Callbacks that arrive after the fragment has left its activity are dropped, so
            // detached views are never touched.
            if (!fragment.isRemoving && !fragment.isDetached && fragment.isAdded) {
                fragment.resetRefreshState()
                fragment.wrapperBinding.progressBar.setVisibility(View.GONE)
                // The main view is hidden only when an error comes and no model is cached. For
                // example, if a refresh fails after an earlier successful load, the model is still
                // non-null, so the old content stays visible.
                fragment.mainView.setVisibility(if (isError && fragment.viewModel.model.value == null) View.GONE else View.VISIBLE)
                // This is the inverse of the main view's rule, so at most one of the two is
                // visible after this call.
                fragment.wrapperBinding.noInternetInfo.setVisibility(
                    if (!isError || fragment.viewModel.model.value != null)
                        View.GONE else View.VISIBLE
                )
            }
        }
    }

    lateinit var wrapperBinding: WrapperBinding
    /**
     * This keeps the context set in onCreateView, so getContext keeps returning it later.
     */
    private lateinit var _context: Context
    lateinit var mainView: View
    /**
     * The view model is created on first access from the constructor's class and the fragment's
     * arguments, or an empty bundle when there are none.
     */
    val viewModel: VM by ViewModelLazy(vmClass, ActivityStoreProducer(this), { arguments ?: Bundle.EMPTY }, BundleFactoryProducer)
    /**
     * resetRefreshState combines this with viewModel.isRefreshable, and both must be true for
     * swipe-to-refresh.
     */
    open val isRefreshEnabled: Boolean = true
    /**
     * This is always true, so onCreateView always enables the options menu.
     */
    private val optionsMenuEnabled: Boolean = true
    open val isSearchVisible: Boolean
        get() = false
    /**
     * When true, onStart clears the model and reloads on every start, instead of reusing the
     * cached model.
     */
    open val isKeepViewVisible: Boolean
        get() = false
    /**
     * The default returns false, so every customError value is rethrown unless a subclass claims
     * it.
     */
    open fun isErrorHandled(ex: Exception): Boolean = false

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The `?.` skips menus that lack these items.
        menu.findItem(R.id.action_search)?.isVisible = isSearchVisible
        menu.findItem(R.id.action_send)?.isVisible = false
    }

    override fun onStart() {
        super.onStart()
        // The spinner covers the screen when nothing is cached yet or when a reload is about to
        // replace the content.
        if (viewModel.model.value == null || isKeepViewVisible) {
            mainView.setVisibility(View.GONE)
            wrapperBinding.noInternetInfo.setVisibility(View.GONE)
            wrapperBinding.progressBar.setVisibility(View.VISIBLE)
        }
        if (isKeepViewVisible) {
            // The model observer ignores null, so clearing the model first keeps stale content
            // from being rebound; the fresh model arrives later through the observer.
            viewModel.model.value = null
            viewModel.load()
        } else {
            if (viewModel.model.value == null) {
                viewModel.load()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.model.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                onModelLoaded(data)
                updateViewState(this, isError = false)
            }
        }
        viewModel.error.observe(viewLifecycleOwner) { e ->
            if (e != null) {
                // Branches are tried in order, so the connection and authentication types match
                // before the general ApiException branch.
                when (e) {
                    is ApiConnectionException -> {
                        Messages.show(wrapperBinding.root, R.string.message_no_internet_connection, Snackbar.LENGTH_SHORT)
                        updateViewState(this, isError = true)
                    }
                    is ApiAuthenticationException -> {
                        needLogin(context)
                    }
                    is ApiException -> {
                        when (e) {
                            is ApiInternalErrorException -> Messages.show(wrapperBinding.root, R.string.message_internal_error, Snackbar.LENGTH_SHORT)
                            is ApiFailureException -> Messages.show(wrapperBinding.root, R.string.message_response_error, Snackbar.LENGTH_SHORT)
                            is ApiTechnicalBreakException -> Messages.show(wrapperBinding.root, R.string.technical_break, Snackbar.LENGTH_SHORT)
                            else -> Messages.showText(wrapperBinding.root, e.message ?: getString(R.string.message_response_error), Snackbar.LENGTH_SHORT)
                        }
                        updateViewState(this, isError = true)
                    }
                    else -> throw e
                }
                // Clearing the error stops LiveData from delivering the same error again when a
                // recreated view attaches new observers.
                viewModel.error.value = null
            }
        }
        viewModel.data.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                onDataReceived(data)
            }
        }
        viewModel.customError.observe(viewLifecycleOwner) { e ->
            if (e != null) {
                val handled = isErrorHandled(e)
                if (!handled)
                    throw e
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    final override fun getContext(): Context {
        if (!this::_context.isInitialized) {
            _context = super.getContext()!!
        }
        return _context
    }

    val fragmentManager: FragmentManager
        /**
         * The JVM name keeps this getter from clashing with Fragment's own getFragmentManager
         * signature.
         */
        @JvmName("_fragmentManager")
        get() = (context as FragmentActivity).supportFragmentManager

    open fun reload() {
        // This shows the swipe spinner; updateViewState turns it off through resetRefreshState
        // when the model or an error arrives.
        setRefreshing(true)
        viewModel.load()
    }

    /**
     * This assumes the host activity is a MainActivity, otherwise the cast throws.
     */
    fun setToolbarColor(color: Int) {
        (activity as MainActivity).supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
    }

    abstract fun bindModel(model: M)
    abstract fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View

    abstract val titleRes: Int

    @SuppressLint("UseRequireInsteadOfGet")
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _context = super.getContext()!!
        val titleResId = titleRes
        // A titleRes of 0 leaves the toolbar title unchanged.
        if (titleResId != 0) {
            activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
                setTitle(titleResId)
                activity?.resources?.getString(titleResId)?.let { announceForAccessibility(it) }
            }
        }
        val navId = navigationItemId
        if (navId != 0) {
            activity?.findViewById<NavigationView>(R.id.nav_view)?.setCheckedItem(navId)
        }
        setHasOptionsMenu(optionsMenuEnabled)
        wrapperBinding = WrapperBinding.inflate(inflater, container)
        wrapperBinding.progressBar.setVisibility(View.VISIBLE)
        // The error view stays pullable, so a user can retry from the "no internet" state.
        wrapperBinding.noInternetInfo.apply {
            isEnabled = true
            isRefreshing = false
            setOnRefreshListener { reload() }
        }
        wrapperBinding.swipeRefresh.apply {
            // Swipe-to-refresh stays disabled until resetRefreshState enables it after the first
            // result.
            isEnabled = false
            isRefreshing = false
            setOnRefreshListener { reload() }
        }
        mainView = createMainView(inflater, wrapperBinding.swipeRefresh, savedInstanceState)
        mainView.setVisibility(View.GONE)
        // createMainView may already attach the view to swipeRefresh. Adding a view that already
        // has a parent would throw, so it is added only when it is still unattached.
        if (mainView.getParent() == null)
            wrapperBinding.swipeRefresh.addView(mainView)
        setToolbarColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
        return wrapperBinding.root
    }

    abstract val navigationItemId: Int

    /** An action of the screen is running: the progress bar shows over it meanwhile. */
    var isLoading: Boolean = false
        set(value) {
            field = value
            // wrapperBinding must already be inflated before this is set.
            wrapperBinding.progressBar.visibility = if (value) View.VISIBLE else View.GONE
        }

    fun setRefreshing(refreshing: Boolean) {
        wrapperBinding.swipeRefresh.setRefreshing(refreshing)
    }

    fun setToolbarTitle(title: String) {
        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setTitle(title)
            announceForAccessibility(title)
        }
    }

    fun onModelLoaded(model: M?) {
        // Models that arrive while the fragment is detached are skipped. If binding throws
        // OutOfMemoryError, a message is shown instead of a crash; any other throwable is
        // rethrown.
        if (model != null && !isRemoving && !isDetached && isAdded) {
            try {
                bindModel(model)
            } catch (e: Throwable) {
                when (e) {
                    is OutOfMemoryError -> Messages.show(mainView, R.string.message_out_of_memory, Snackbar.LENGTH_SHORT)
                    else -> throw e
                }
            }
        }
    }

    /**
     * This is a hook for values from viewModel.data, and the default ignores them.
     */
    open fun onDataReceived(data: Any) {}
    fun resetRefreshState() {
        wrapperBinding.swipeRefresh.setRefreshing(false)
        // For example, if isRefreshEnabled is true but the view model is not refreshable,
        // swipe-to-refresh stays disabled.
        wrapperBinding.swipeRefresh.setEnabled(isRefreshEnabled && viewModel.isRefreshable)
        wrapperBinding.noInternetInfo.apply {
            setRefreshing(false)
            setEnabled(true)
        }
    }

    fun showLoading() {
        // This is the same spinner state as in onStart, but it is guarded against detached
        // fragments and resets both refresh controls first.
        if (!isRemoving && !isDetached && isAdded) {
            resetRefreshState()
            mainView.setVisibility(View.GONE)
            wrapperBinding.noInternetInfo.setVisibility(View.GONE)
            wrapperBinding.progressBar.setVisibility(View.VISIBLE)
        }
    }
}
