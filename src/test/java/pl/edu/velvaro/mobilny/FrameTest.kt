/*
 * Exercises the shared screen frame through one small list screen and one dialog defined here: the
 * spinner, content, the no-internet panel, error messages, pull-to-refresh, the login redirect and
 * the dialog buttons. VersionViewModel loads the server's version with caching off, so every open
 * reads the server again. VersionFragment turns the version into a header and a single row. Tests
 * set server routes before opening, and waitUntil runs the looper while the load happens in the
 * background.
 */
package pl.edu.velvaro.mobilny

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import apistub.ApiServer
import app.ui.TimestampedModel
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.getUsosApiInfo

/**
 * The standard screen frame, through a small list screen that shows the server's version.
 */
@RunWith(RobolectricTestRunner::class)
class FrameTest : AppTestSupport() {
    /**
     * TimestampedModel requires the timestamp; its default of 0 lets the model be built from the
     * version alone.
     */
    class VersionModel(val version: String, override var lastUpdateTimestampMs: Long = 0) : TimestampedModel

    class VersionViewModel(arguments: Bundle) : UsosViewModel<VersionModel>(arguments) {
        /**
         * With caching off, a model from an earlier open or test can never be shown instead of
         * this server's answer.
         */
        override val isCacheEnabled = false
        /**
         * The !! makes a missing machine_version fail the load instead of showing an empty row.
         */
        override suspend fun loadData() = VersionModel(getUsosApiInfo().machineVersion!!.version)
    }

    class VersionFragment : UsosListFragment<VersionViewModel, VersionModel>(VersionViewModel::class) {
        override val titleRes = R.string.nav_about
        override val navigationItemId = R.id.nav_none
        /**
         * Produces one row under the "Serwer" group header; the list test expects the header
         * first, then the version.
         */
        override fun buildItems(model: VersionModel) =
            listOf(GenericListItemContent(model.version, "", null, Bundle(), GroupHeader("Serwer")))
    }

    /** Opens the screen in the main window the way the drawer's navigation does. */
    private fun open(): Pair<MainActivity, VersionFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = VersionFragment()
        // Running the pending transactions right away attaches the fragment at once, so its views
        // and bindings exist when the test reads them.
        main.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
            .addToBackStack(null).commit()
        main.supportFragmentManager.executePendingTransactions()
        return main to fragment
    }

    @Test
    fun aScreenShowsTheSpinnerThenItsContent() {
        // the server answers only once the spinner has been seen
        val answer = CountDownLatch(1)
        // The route blocks its server thread on the latch, so the load is still pending while the
        // spinner, hidden content and toolbar title are checked. countDown then lets the answer
        // through.
        server.route("services/apisrv/installation") { answer.await(); JSONObject().put("machine_version", "7.2.0.0-1") }
        val (main, fragment) = open()
        assertEquals(View.VISIBLE, fragment.wrapperBinding.progressBar.visibility)
        assertEquals(View.GONE, fragment.mainView.visibility)
        assertEquals(app.getString(R.string.nav_about), main.findViewById<Toolbar>(R.id.toolbar).title)
        answer.countDown()

        waitUntil { fragment.mainView.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.wrapperBinding.progressBar.visibility)
        val list = fragment.recyclerView
        // RecyclerView creates its child rows only during layout, so it is measured and laid out
        // in a 1000 by 1000 box before its children are read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals(listOf("Serwer", "7.2.0.0-1"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
    }

    /** The user's pull on a pull-to-refresh layout. */
    private fun pull(layout: SwipeRefreshLayout) = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /**
     * The last adapter item is the version row, because the group header comes first.
     */
    private fun shownVersion(fragment: VersionFragment) =
        ((fragment.recyclerView.adapter as GenericListAdapter).items.last() as GenericListItemContent).title

    @Test
    fun aConnectionErrorShowsTheNoInternetPanelAndPullingRetriesThenRefreshes() {
        // Stopping the server before the screen opens turns its first load into a connection
        // error.
        server.stop()
        val (_, fragment) = open()
        waitUntil { fragment.wrapperBinding.noInternetInfo.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.mainView.visibility)
        assertEquals(View.GONE, fragment.wrapperBinding.progressBar.visibility)

        // the server is back: pulling the panel loads the screen, pulling the screen reads it again
        server = ApiServer().start(0)
        // The new server listens on a new free port, so the API's base URL must point at it again.
        UsosApi.baseUrl = server.url()
        // The no-internet panel is itself a SwipeRefreshLayout; pulling it triggers a full load
        // that hides the panel and shows the content.
        pull(fragment.wrapperBinding.noInternetInfo)
        waitUntil { fragment.mainView.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.wrapperBinding.noInternetInfo.visibility)
        // After a successful load pulling must work. The version then changes on the server, a
        // second pull must show 7.3, and the refreshing indicator must be off afterwards.
        assertTrue(fragment.wrapperBinding.swipeRefresh.isEnabled)
        server.data().getJSONObject("installation").put("machine_version", "7.3.0.0-0")
        pull(fragment.wrapperBinding.swipeRefresh)
        waitUntil { shownVersion(fragment) == "7.3.0.0-0" }
        assertFalse(fragment.wrapperBinding.swipeRefresh.isRefreshing)
    }

    @Test
    fun anAuthenticationErrorSendsTheUserToLogIn() {
        // Signing in first stores tokens. A 401 is expected to open login and clear them, which
        // reloading the saved tokens confirms.
        signInAs("Anna Nowak")
        server.route("services/apisrv/installation") { throw ApiServer.ApiError(401, "Invalid token") }
        val (main, _) = open()
        assertEquals(LoginActivity::class.java.name, nextStarted(main).component!!.className)
        UsosApi.loadSavedApiTokens(app)
        assertFalse(UsosApi.hasTokens)
    }

    /**
     * Collects every text depth first, so an error message can be found anywhere in the window
     * without knowing which view shows it.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun serverErrorsShowTheirMessageWithTheRetryPanel() {
        // Each status must show its own message: 500 an internal error, 400 a response error, 503
        // a technical break. Every pass opens a fresh main activity, and the retry panel must show
        // each time.
        for ((status, message) in listOf(500 to R.string.message_internal_error, 400 to R.string.message_response_error,
                503 to R.string.technical_break)) {
            server.route("services/apisrv/installation") { throw ApiServer.ApiError(status, "error") }
            val (main, fragment) = open()
            waitUntil { app.getString(message) in texts(main.window.decorView) }
            assertEquals(View.VISIBLE, fragment.wrapperBinding.noInternetInfo.visibility)
        }
    }

    /**
     * A dialog over the version model. accept decides whether OK may close it, and dismissals
     * counts calls to onDismissAction.
     */
    class AskDialog : UsosDialogFragment<VersionViewModel, VersionModel>(VersionViewModel::class) {
        var accept = false
        var dismissals = 0
        lateinit var text: TextView
        override fun createView(inflater: LayoutInflater, container: SwipeRefreshLayout?, savedInstanceState: Bundle?) =
            TextView(inflater.context).also { text = it }
        override fun bindModel(model: VersionModel) { text.text = model.version }
        /**
         * Returning false here is expected to keep the dialog open after OK.
         */
        override fun onPositiveButtonClicked() = accept
        override fun onDismissAction() { dismissals++ }
    }

    @Test
    fun aDialogClosesOnOkOnlyWhenItAcceptsAndOnCancel() {
        // Only the main activity's fragment manager is needed; the list screen opened with it
        // plays no part.
        val (main, _) = open()
        for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
            val ask = AskDialog()
            ask.show(main.supportFragmentManager, "ask")
            main.supportFragmentManager.executePendingTransactions()
            waitUntil { ask.text.text == "7.2.0.0-1" }
            val dialog = ask.requireDialog() as AlertDialog
            // With OK, the first click made while accept is false must leave the dialog showing;
            // after accept is set, a second click closes it. Cancel closes it on the first click.
            // Each pass uses a new dialog, so exactly one dismissal is awaited.
            if (button == DialogInterface.BUTTON_POSITIVE) {
                dialog.getButton(button).performClick()
                assertTrue(dialog.isShowing)
                ask.accept = true
            }
            dialog.getButton(button).performClick()
            assertFalse(dialog.isShowing)
            waitUntil { ask.dismissals == 1 }
        }
    }
}
