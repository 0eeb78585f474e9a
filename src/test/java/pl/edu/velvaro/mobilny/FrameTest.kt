package pl.edu.velvaro.mobilny

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ui.TimestampedModel
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader
import pl.edu.velvaro.mobilny.usosapi.getUsosApiInfo

/**
 * The standard screen frame, through a small list screen that shows the server's version.
 */
@RunWith(RobolectricTestRunner::class)
class FrameTest : AppTestSupport() {
    class VersionModel(val version: String, override var lastUpdateTimestampMs: Long = 0) : TimestampedModel

    class VersionViewModel(arguments: Bundle) : UsosViewModel<VersionModel>(arguments) {
        override val isCacheEnabled = false
        override suspend fun loadData() = VersionModel(getUsosApiInfo().machineVersion!!.version)
    }

    class VersionFragment : UsosListFragment<VersionViewModel, VersionModel>(VersionViewModel::class) {
        override val titleRes = R.string.nav_about
        override val navigationItemId = R.id.nav_none
        override fun buildItems(model: VersionModel) =
            listOf(GenericListItemContent(model.version, "", null, Bundle(), GroupHeader("Serwer")))
    }

    /** Opens the screen in the main window the way the drawer's navigation does. */
    private fun open(): Pair<MainActivity, VersionFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = VersionFragment()
        main.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
            .addToBackStack(null).commit()
        main.supportFragmentManager.executePendingTransactions()
        return main to fragment
    }

    @Test
    fun aScreenShowsTheSpinnerThenItsContent() {
        // the server answers only once the spinner has been seen
        val answer = CountDownLatch(1)
        server.route("services/apisrv/installation") { answer.await(); JSONObject().put("machine_version", "7.2.0.0-1") }
        val (main, fragment) = open()
        assertEquals(View.VISIBLE, fragment.wrapperBinding.progressBar.visibility)
        assertEquals(View.GONE, fragment.mainView.visibility)
        assertEquals(app.getString(R.string.nav_about), main.findViewById<Toolbar>(R.id.toolbar).title)
        answer.countDown()

        waitUntil { fragment.mainView.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.wrapperBinding.progressBar.visibility)
        val list = fragment.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals(listOf("Serwer", "7.2.0.0-1"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
    }

    @Test
    fun aConnectionErrorShowsTheNoInternetPanel() {
        server.stop()
        val (_, fragment) = open()
        waitUntil { fragment.wrapperBinding.noInternetInfo.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.mainView.visibility)
        assertEquals(View.GONE, fragment.wrapperBinding.progressBar.visibility)
    }
}
