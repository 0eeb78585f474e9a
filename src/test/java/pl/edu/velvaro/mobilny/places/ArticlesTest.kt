/*
 * Drives the news screens of MainActivity under Robolectric against the test server's data.
 * openList starts the activity and adds SearchAction so a menu item with R.id.action_search
 * exists. It then shows ArticlesListFragment and lays out its RecyclerView so that rows become
 * real children. openFirst clicks the first row and returns the ArticleWrapperFragment from
 * R.id.fragment_container with its first ArticleFragment page; it reads the main field, so
 * openList must run first. Tests edit server.data() before opening, and waitUntil polls because
 * loading finishes later.
 */
package pl.edu.velvaro.mobilny.places

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.articles.ArticleFragment
import pl.edu.velvaro.mobilny.articles.ArticlesListFragment
import pl.edu.velvaro.mobilny.articles.ArticleWrapperFragment
import utils.FragmentNavigator

/**
 * The news list and an article with its event, and a WordPress article.
 */
@RunWith(RobolectricTestRunner::class)
class ArticlesTest : AppTestSupport() {
    /** The main window's search action, which an article hides. */
    class SearchAction : Fragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Without this call onCreateOptionsMenu is never invoked, so the search item would not
            // exist.
            setHasOptionsMenu(true)
        }

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            // Only the item's id matters here; the title is left blank.
            menu.add(Menu.NONE, R.id.action_search, Menu.NONE, "")
        }
    }

    /**
     * Set by openList or by the technical-break test; openFirst reads it to reach the fragment
     * manager.
     */
    private lateinit var main: MainActivity

    /** The news list, laid out. */
    private fun openList(): RecyclerView {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // commitNow attaches SearchAction synchronously, so its menu item exists before the list
        // is shown.
        main.supportFragmentManager.beginTransaction().add(SearchAction(), "search").commitNow()
        val list = ArticlesListFragment()
        FragmentNavigator.navigate(list, main.supportFragmentManager)
        // Runs the transaction queued by navigate, so the list fragment has its views before they
        // are polled.
        main.supportFragmentManager.executePendingTransactions()
        waitUntil { list.mainView.visibility == View.VISIBLE }
        val rows = list.recyclerView
        // A RecyclerView creates no child views until it is measured and laid out; the 1000x2000
        // box gives room for both rows, so getChildAt returns them.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        return rows
    }

    /** Opens the list's first article; returns its pager and its page. */
    private fun openFirst(rows: RecyclerView): Pair<ArticleWrapperFragment, ArticleFragment> {
        // The click queues a navigation transaction, which the next line runs so the wrapper is in
        // the container.
        rows.getChildAt(0).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val wrapper = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as ArticleWrapperFragment
        // The pager adds its page fragments after the wrapper is shown, so wait for the first one.
        waitUntil { wrapper.childFragmentManager.fragments.isNotEmpty() }
        return wrapper to wrapper.childFragmentManager.fragments.first() as ArticleFragment
    }

    @Test
    fun theNewsListOpensAnArticleWithItsEventAndTheNextOneIsAWebPage() {
        var imageRequested = false
        // The route answers with an empty body and records that the image was fetched; the test
        // waits on this flag after checking the titles.
        server.route("news/n2.jpg") { imageRequested = true; "" }
        // The second item gets an image on the test server and a title containing the entity
        // "&amp;", which the list must show decoded as "&".
        server.data().getJSONArray("news").getJSONObject(1).put("image_url", server.url() + "news/n2.jpg")
            .getJSONObject("title").put("en", "Grants &amp; scholarships")
        val rows = openList()
        assertEquals(listOf("University open day", "Grants & scholarships"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.textViewTitle).text.toString() })
        waitUntil { imageRequested }

        val (wrapper, article) = openFirst(rows)
        val page = article.requireView()
        assertEquals("Wydział: Faculty of Technical Sciences", page.findViewById<TextView>(R.id.textViewFaculty).text.toString())
        assertEquals("01.12.2026", page.findViewById<TextView>(R.id.textViewPublicationDate).text.toString())
        assertEquals("14.03.2027, 10:00", page.findViewById<TextView>(R.id.textViewEventStart).text.toString())
        val map = article.childFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment
        var marker: LatLng? = null
        // The assertion below reads marker right away, so it relies on the map callback having run
        // by then.
        map.getMapAsync { marker = it.markers.single().position }
        assertEquals(LatLng(49.5592, 22.2048), marker)
        page.findViewById<View>(R.id.imageButtonCalendar).performClick()
        // nextStartedActivity hands back the intent most recently started through the shadow
        // application, here the calendar insert.
        val insert = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals("University open day", insert.getStringExtra(android.provider.CalendarContract.Events.TITLE))

        val pager = wrapper.requireView() as ViewPager2
        // Jumps to the second page without smooth scrolling; its fragment is created afterwards,
        // so wait until the wrapper holds two.
        pager.setCurrentItem(1, false)
        waitUntil { wrapper.childFragmentManager.fragments.size == 2 }
        val web = (wrapper.childFragmentManager.fragments.last() as ArticleFragment).requireView()
        // The second item is a web article, so only the web view shows and the text, faculty and
        // event views are hidden.
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.webViewLayout).visibility)
        assertEquals(View.GONE, web.findViewById<View>(R.id.textViewContent).visibility)
        assertEquals(View.GONE, web.findViewById<View>(R.id.textViewFaculty).visibility)
        assertEquals(View.GONE, web.findViewById<View>(R.id.layoutEventContainer).visibility)
    }

    @Test
    fun anEventWithoutAnEndShowsItsStart() {
        // With the first item's end_date blank, the end label stays empty while the start still
        // shows.
        server.data().getJSONArray("news").getJSONObject(0).getJSONObject("event").put("end_date", "")
        val page = openFirst(openList()).second.requireView()
        assertEquals(listOf("14.03.2027, 10:00", ""), listOf(R.id.textViewEventStart, R.id.textViewEventEnd)
            .map { page.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aTechnicalBreakLeavesTheNewsEmptyWithTheErrorPanel() {
        // Turning on technical_break makes loading fail; no SearchAction or layout is needed
        // because only panel visibility is checked.
        server.data().put("technical_break", true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = ArticlesListFragment()
        FragmentNavigator.navigate(list, main.supportFragmentManager)
        main.supportFragmentManager.executePendingTransactions()
        waitUntil { list.wrapperBinding.noInternetInfo.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.mainView.visibility)
    }
}
