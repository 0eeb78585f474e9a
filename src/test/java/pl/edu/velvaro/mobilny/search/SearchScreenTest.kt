/*
 * Drives the dashboard's toolbar search under Robolectric against the test server, and checks both
 * the grouped result list and the screens that result rows open. search signs in, opens the search
 * action, waits until the SearchView is expanded and submits the query. row then polls the result
 * RecyclerView through rows until a laid-out row matches, and openPerson chains the two to click
 * into a person's profile. Each step waits on the UI through waitUntil, because results and
 * screens arrive asynchronously from the server.
 */
package pl.edu.velvaro.mobilny.search

import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.attendance.find
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.seldarel.MeetingsTestSupport
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import searchresults.CategoryItemView
import searchresults.CourseItemView
import searchresults.EmployeeCardView
import searchresults.StudentCardView
import searchresults.UnitItemView

/**
 * The dashboard's toolbar search as Jan Kowalski uses it, and the screens its results open.
 */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest : MeetingsTestSupport() {

    /** Runs query from the toolbar search; returns the result rows once some show. */
    private fun search(query: String): SearchFragment {
        // Each search starts from a fresh sign-in, which also sets main, the activity whose menu
        // and window the next steps use.
        signIn("Jan Kowalski")
        shadowOf(main).clickMenuItem(R.id.action_search)
        val search = screen<SearchFragment>()
        var field: SearchView? = null
        // The field is looked up anywhere in the activity's decor view and polled until it is no
        // longer iconified, so the query is only set on the expanded search field.
        waitUntil { field = find(main.window.decorView); field?.isIconified == false }
        // Passing true submits the query as a search press would, rather than only filling the
        // field.
        field!!.setQuery(query, true)
        return search
    }

    /** The first result row that matches, once the search has shown one. */
    private fun row(search: SearchFragment, match: (View) -> Boolean): View {
        var found: View? = null
        // rows only waits for the adapter to hold some item, and those may not yet be the wanted
        // results, so the match is retried until a laid-out row satisfies it.
        waitUntil { found = rows(search.binding.recyclerView).firstOrNull(match); found != null }
        return found!!
    }

    /** Opens the person the query names (the screen's first list, of everyone, may still show meanwhile). */
    private fun openPerson(query: String): UserDisplayFragment {
        // The row must contain a PersonView and also mention the lowercased query in its joined
        // visible texts. The PersonView inside the row, not the row itself, takes the click.
        find<PersonView>(row(search(query)) { find<PersonView>(it) != null && query in texts(it).joinToString(" ").lowercase() })!!.performClick()
        val person = screen<UserDisplayFragment>()
        // The profile fills in asynchronously; an empty name means the user data has not arrived
        // yet.
        waitUntil { person.binding.textViewEmployeeName.text.isNotEmpty() }
        return person
    }

    @Test
    fun aPersonWithoutPhotoShowsInitials() {
        val person = openPerson("nowak")
        assertEquals("Anna Nowak", person.binding.textViewEmployeeName.text.toString())
        // With no photo URL in the server data, the avatar falls back to a text view holding two
        // initials, one from the first name and one from the last name.
        assertEquals(View.VISIBLE, person.binding.textViewAvatar.visibility)
        assertEquals("AN", person.binding.textViewAvatar.text.toString())
        assertTrue("Computer science, first cycle" in texts(person.binding.layoutStudies))
    }

    @Test
    fun aPersonWithPhotoShowsThePhoto() {
        // Edits the server's users array in place before signing in, giving the second user a
        // 50x50 photo URL on the same test server, so the profile has a picture to load.
        server.data().getJSONArray("users").getJSONObject(1).put("photo_urls",
            org.json.JSONObject().put("50x50", server.url() + "photos/2002.jpg"))
        val person = openPerson("kowalski")
        assertEquals("Jan Kowalski", person.binding.textViewEmployeeName.text.toString())
        // Once a photo URL exists, the initials view is hidden entirely (GONE), not just left
        // blank.
        assertEquals(View.GONE, person.binding.textViewAvatar.visibility)
    }

    @Test
    fun aCourseResultOpensTheCourse() {
        // The course row is recognised by its course code among its visible texts; opening it must
        // pass that same code as the COURSE_ID argument.
        row(search("programowanie")) { "INF-101" in texts(it) }.performClick()
        val course = screen<CourseFragment>()
        assertEquals("INF-101", course.arguments?.getString("COURSE_ID"))
    }

    @Test
    fun theUnitsFilterShowsUnitsWhoseRowOpensTheUnit() {
        val search = search("informatyki")
        // In the grouped list each kind begins with a header row whose text is the category
        // string; its textViewMoreText switches the list to that kind alone.
        val header = row(search) { app.getString(R.string.fragment_search_units) in texts(it) }
        header.findViewById<View>(R.id.textViewMoreText).performClick()
        // After the filter only unit rows remain, here exactly one, so the classes are compared
        // with a one-element list.
        waitUntil { rows(search.binding.recyclerView).map { it::class } == listOf(UnitItemView::class) }
        rows(search.binding.recyclerView)[0].performClick()
        val unit = screen<UnitFragment>()
        // The unit screen loads its data after it appears, so the view or its name may be missing
        // or empty until then; hence the null-tolerant poll.
        waitUntil { unit.view?.findViewById<TextView>(R.id.textViewUnitName)?.text?.isNotEmpty() == true }
        assertEquals("Faculty of Computer Science", unit.requireView().findViewById<TextView>(R.id.textViewUnitName).text.toString())
        assertEquals("ul. Przykładowa 1, 38-500 Sanok", unit.requireView().findViewById<TextView>(R.id.textViewUnitAddress).text.toString())
    }

    @Test
    fun everythingIsGroupedByKindAndTheStudentsFilterLeavesOnlyStudents() {
        // A one-letter query matches rows of every kind in the server data.
        val search = search("a")
        // Waiting for an employee card first makes sure results have arrived before the whole
        // layout is compared.
        row(search) { it is EmployeeCardView }
        // every kind under its header: students, employees, courses, units
        val kinds = listOf(R.string.fragment_search_students, StudentCardView::class, R.string.fragment_search_employees,
            EmployeeCardView::class, R.string.fragment_search_courses, CourseItemView::class, CourseItemView::class, CourseItemView::class,
            R.string.fragment_search_units, UnitItemView::class, UnitItemView::class).map { if (it is Int) app.getString(it) else it }
        // Each row maps to its header text if it is a CategoryItemView and otherwise to its class,
        // so it compares directly with the mixed list built above; for example, three course rows
        // must sit between the courses and units headers.
        waitUntil { rows(search.binding.recyclerView).map { (it as? CategoryItemView)?.textViewCategory?.text?.toString() ?: it::class } == kinds }
        // Clicks the selector's second child; the check that follows expects only student cards,
        // so that child acts as the students filter.
        search.binding.selector.container.getChildAt(1).performClick()
        waitUntil { rows(search.binding.recyclerView).map { it::class } == listOf(StudentCardView::class) }
    }

    @Test
    fun aSearchWithNoMatchSaysSo() {
        val list = search("xyz").binding.recyclerView
        // With no match, the list holds a single row whose only visible text is the no-results
        // message. An empty list could never pass, because rows waits for at least one item.
        waitUntil { rows(list).flatMap { texts(it) } == listOf(app.getString(R.string.message_no_results)) }
    }
}
