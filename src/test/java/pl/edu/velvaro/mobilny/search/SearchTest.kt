package pl.edu.velvaro.mobilny.search

import android.view.View
import android.widget.TextView
import androidx.paging.PagingSource
import app.handlers.UnitClickListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.attendance.SignedInTest
import pl.edu.velvaro.mobilny.MainActivity
import search.CoursesSearchResult
import search.EmployeeSearchResult
import search.HeaderSearchResult
import search.LoadingSearchResult
import search.SearchFilterType
import search.SearchResultItem
import search.StudentSearchResult
import search.UnitSearchResult
import search.UserSearchPagingItem

/**
 * The search against the stand-in's people, courses and units, signed in as Jan Kowalski.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest : SignedInTest() {
    private fun results(query: String, filter: SearchFilterType): List<SearchResultItem<*>> = runBlocking {
        val page = UserSearchPagingItem(query, filter).load(PagingSource.LoadParams.Refresh(null, 20, false))
        (page as PagingSource.LoadResult.Page).data
    }

    @Test
    fun tappingAUnitResultOpensTheUnitPage() {
        val unit = results("informatyki", SearchFilterType.Unit).single() as UnitSearchResult
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        UnitClickListener(1, unit, main.supportFragmentManager).onClick(null)
        main.supportFragmentManager.executePendingTransactions()
        val page = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        waitUntil { page.view?.findViewById<TextView>(R.id.textViewUnitName)?.text?.isNotEmpty() == true }
        assertEquals("Faculty of Computer Science", page.requireView().findViewById<TextView>(R.id.textViewUnitName).text.toString())
        assertEquals("ul. Przykładowa 1, 38-500 Sanok",
            page.requireView().findViewById<TextView>(R.id.textViewUnitAddress).text.toString())
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.textViewUnitName).visibility)
    }

    @Test
    fun searchingEverythingGroupsTheKindsUnderHeaders() {
        val found = results("a", SearchFilterType.SEARCH_ALL)
        assertEquals(listOf(HeaderSearchResult(SearchFilterType.Student), StudentSearchResult::class,
            HeaderSearchResult(SearchFilterType.Employee), EmployeeSearchResult::class,
            HeaderSearchResult(SearchFilterType.Course), CoursesSearchResult::class, CoursesSearchResult::class, CoursesSearchResult::class,
            HeaderSearchResult(SearchFilterType.Unit), UnitSearchResult::class, UnitSearchResult::class),
            found.map { if (it is HeaderSearchResult) it else it::class })
    }

    @Test
    fun peopleAreSplitByKindAndNoMatchGivesTheNoResultsRow() {
        assertEquals(listOf("Anna Nowak"), results("nowak", SearchFilterType.ALL_USERS)
            .map { (it as StudentSearchResult).model.fullName })
        assertEquals(listOf("Jan Kowalski"), results("kowalski", SearchFilterType.ALL_USERS)
            .map { (it as EmployeeSearchResult).model.fullName })
        assertEquals(emptyList<Any>(), results("nowak", SearchFilterType.Employee).filterNot { it is LoadingSearchResult })
        assertEquals(listOf(LoadingSearchResult), results("xyz", SearchFilterType.SEARCH_ALL))
    }
}
