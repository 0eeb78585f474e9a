/*
 * Robolectric tests of the dashboard and the screens it opens, run against the server data held by
 * AppTestSupport. Most tests sign in, build a fresh MainActivity with openMain, wait until the
 * dashboard's main view is visible, then click views and read the fragment on top through top().
 * Some effects outlive one activity within a test, such as a grade marked seen or the changelog
 * version, so a second or third activity built in the same test is used to check what was
 * remembered. Other tests build view models or fragments directly to check how grades, the
 * changelog and the features list behave.
 */
package pl.edu.velvaro.mobilny.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.PreferencesStore
import app.ui.listeners.ExamReportRowView
import dashboard.MarkGradeSeenUpdate
import dashboard.SwipeDecoration
import grades.GradeItem
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.SplashActivity
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.articles.ArticlesListFragment
import pl.edu.velvaro.mobilny.articles.ArticleWrapperFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.payments.PaymentsFragment
import pl.edu.velvaro.mobilny.protocols.EditGradesFragment
import pl.edu.velvaro.mobilny.search.SearchFragment
import pl.edu.velvaro.mobilny.protocols.ProtocolsListFragment
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import pl.edu.velvaro.mobilny.surveys.SurveysListFragment
import pl.edu.velvaro.mobilny.timetable.TimetableFragment
import pl.edu.velvaro.mobilny.changelog.ChangelogFragment
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.features.FeaturesFragment
import utils.FragmentNavigator

/** Signs in through the login screen and the stand-in's approval page. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest : AppTestSupport() {
    /**
     * Each call builds and sets up a new MainActivity. It polls until the container holds a
     * DashboardFragment whose view exists and whose main view is visible, meaning its data has
     * loaded. If a different fragment sits in the container, the nullable cast throws instead of
     * returning null.
     */
    private fun openMain(): Pair<MainActivity, DashboardFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var home: DashboardFragment? = null
        waitUntil {
            home = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as DashboardFragment?
            home?.view != null && home!!.mainView.visibility == View.VISIBLE
        }
        return main to home!!
    }

    @Test
    fun theHomeScreenShowsTheAmountToPayAndTheSurveysToFill() {
        signInAs("Anna Nowak")
        val (main, home) = openMain()
        val view = home.requireView()
        // The amount due is shown with two decimals and the currency.
        assertEquals("150.50 zł", view.findViewById<TextView>(R.id.paymentAmount).text.toString())
        val surveys = view.findViewById<android.view.ViewGroup>(R.id.surveysContainer)
        // One row is shown for each survey the student still has to fill, three here.
        assertEquals(3, surveys.childCount)
        assertEquals("Course survey", surveys.getChildAt(0).findViewById<TextView>(R.id.textViewTop).text.toString())
        assertEquals("Programming", surveys.getChildAt(0).findViewById<TextView>(R.id.textViewBottom).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.newGradesCard).visibility)
        assertEquals(app.getString(R.string.fragment_dashboard_title),
            main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        // A survey row opens SurveyFragment with that survey's id in its arguments.
        surveys.getChildAt(0).performClick()
        assertEquals("SV-1", (top(main) as SurveyFragment).requireArguments().getString("SURVEY_ID"))

        // another user signed in in the same run sees only their own
        signInAs("Jan Kowalski")
        // After signing in again, a freshly built dashboard must show the nothing-to-pay text
        // instead of the first user's amount.
        assertEquals(app.getString(R.string.dashboard_nothing_to_pay),
            openMain().second.requireView().findViewById<TextView>(R.id.paymentAmount).text.toString())
    }

    private fun top(main: MainActivity) = main.supportFragmentManager.run {
        // Commits any navigation a click has just queued, so the fragment read next is the new
        // screen and not the one before it.
        executePendingTransactions()
        findFragmentById(R.id.fragment_container)
    }

    /**
     * Measuring and laying out at a fixed size makes the RecyclerView create its child views with
     * no window. Only children that fit within 1000 by 3000 are returned, not every adapter item.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theTilesAndTheSearchOpenTheirScreensAndTheNewsOpensAnArticle() {
        signInAs("Anna Nowak")
        val (main, home) = openMain()
        // mapOf keeps insertion order, so the tiles are clicked in the order written.
        val tiles = mapOf(R.id.tileTimetable to TimetableFragment::class, R.id.tileGrades to GradesFragment::class,
            R.id.tilePayments to PaymentsFragment::class, R.id.tileSurveys to SurveysListFragment::class,
            R.id.tileProtocols to ProtocolsListFragment::class, R.id.tileArticles to ArticlesListFragment::class)
        for ((tile, screen) in tiles) {
            // After the first tile, the previous tile's screen is still on top, so it is popped to
            // return to the dashboard, whose views are then clicked again.
            if (top(main) !is DashboardFragment) main.supportFragmentManager.popBackStackImmediate()
            home.requireView().findViewById<View>(tile).performClick()
            assertEquals(screen, top(main)!!::class)
        }
        main.supportFragmentManager.popBackStackImmediate()
        // The search action sits in the toolbar menu, not on a tile.
        shadowOf(main).clickMenuItem(R.id.action_search)
        assertTrue(top(main) is SearchFragment)
        main.supportFragmentManager.popBackStackImmediate()
        // The second news item opens the article screen with the whole news list and that item's
        // id.
        home.requireView().findViewById<android.view.ViewGroup>(R.id.newsContainer).getChildAt(1).performClick()
        val article = top(main) as ArticleWrapperFragment
        assertEquals(2, article.requireArguments().getSerializable("ARTICLE_OBJECT").let { it as List<*> }.size)
        assertEquals("n2", article.requireArguments().getString("ARTICLE_ID"))
    }

    @Test
    fun aNewGradeRowOpensTheGradesAndASwipeMarksItSeenForGood() {
        signInAs("Anna Nowak")
        val (main, home) = openMain()
        // The list is looked up again on each call, because returning from the grades screen can
        // give the dashboard a new view.
        val list = { home.requireView().findViewById<RecyclerView>(R.id.newGradesList) }
        val titles = { rows(list()).map { it.findViewById<TextView>(R.id.gradeTitle).text.toString() } }
        // Titles are shown as displayed, with the long course name shortened and ending in "...".
        assertEquals(listOf("Mathematical analysis", "Object-oriented programmi...", "Mathematical analysis"), titles())

        rows(list())[1].performClick()
        assertTrue(top(main) is GradesFragment)
        main.supportFragmentManager.popBackStackImmediate()

        // a full swipe of the first row, as the touch helper reports it
        val decoration = list().run { (0 until itemDecorationCount).map { getItemDecorationAt(it) } }.filterIsInstance<SwipeDecoration>().single()
        // The swipe controller is private to SwipeDecoration, so reflection reads it to call
        // onSwiped as the touch helper would after a full left swipe.
        val swipe = SwipeDecoration::class.java.getDeclaredField("swipeController").apply { isAccessible = true }.get(decoration) as SwipeController
        swipe.onSwiped(list().getChildViewHolder(rows(list())[0]), ItemTouchHelper.LEFT)
        // Swiping the first row removes both rows of that course, as they share a name, leaving
        // the other course's row.
        assertEquals(listOf("Object-oriented programmi..."), titles())

        // A new activity still hides the swiped grades, so the seen state is kept beyond the
        // dashboard's own list.
        val (_, restarted) = openMain()
        assertEquals(listOf("Object-oriented programmi..."),
            rows(restarted.requireView().findViewById(R.id.newGradesList)).map { it.findViewById<TextView>(R.id.gradeTitle).text.toString() })
    }

    @Test
    fun aLecturersExamReportOpensItsOnlySessionOrAsksWhichOne() {
        signInAs("Jan Kowalski")
        val (main, home) = openMain()
        val reports = { home.requireView().findViewById<android.view.ViewGroup>(R.id.examReportsContainer) }
        assertEquals(listOf("Programming - Exam", "Calculus - Credit"),
            (0 until reports().childCount).map { (reports().getChildAt(it) as TextView).text.toString() })
        // Reads which exam report and which session the grade editing screen was opened for.
        val opened = { (top(main) as EditGradesFragment).requireArguments().run { getString("EXAMREP_ID") to getString("SESSION_NO") } }

        // This report has one session, so it opens the editing screen straight away with session
        // 1.
        reports().getChildAt(1).performClick()
        waitUntil { top(main) is EditGradesFragment }
        assertEquals("EXR-2" to "1", opened())
        main.supportFragmentManager.popBackStackImmediate()

        // This report has two sessions, so a picker asks which one; picking the item at position 1
        // opens session 2.
        reports().getChildAt(0).performClick()
        var picker: AlertDialog? = null
        waitUntil { picker = ShadowDialog.getLatestDialog() as AlertDialog?; picker != null }
        assertEquals(listOf("First session", "Second session"), (0 until 2).map { picker!!.listView.adapter.getItem(it).toString() })
        picker!!.listView.performItemClick(null, 1, 1)
        waitUntil { top(main) is EditGradesFragment }
        assertEquals("EXR-1" to "2", opened())
    }

    @Test
    fun gradesFromAPushListTheSeededTermsAndCoursesAndOpenACourse() {
        signInAs("Anna Nowak")
        crashReportsAnswered()
        // Calculus passed (ZAL passes), Programming not yet (2 does not)
        server.data().getJSONArray("protocols").getJSONObject(1).getJSONArray("grades").getJSONObject(0).put("value", "ZAL")
        // The GRADES extra on the splash screen's intent makes the main window start on the grades
        // screen.
        val launch = Intent(app, SplashActivity::class.java).putExtra("GRADES", "1")
        // nextStarted takes the activity the splash screen starts, and start builds the
        // MainActivity from that intent.
        val main = start<MainActivity>(nextStarted(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get())).get()
        val grades = top(main) as GradesFragment
        waitUntil { grades.mainView.visibility == View.VISIBLE }
        val texts = mutableListOf<String>()
        // Gathers the text of every visible, non-blank TextView in tree order, so the filter below
        // can check both the order and the content.
        fun collect(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE && v.text.isNotBlank()) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(grades.container)
        // Only the expected strings are kept, in the order they appear; the full list is the
        // assertion message, which helps when a string is missing.
        assertEquals(texts.toString(), listOf("Summer semester 2029/30", "Programming", "INF-101", "ECTS: 5", "2", "Calculus", "MAT-201"),
            texts.filter { it.startsWith("Summer") || it in listOf("Programming", "INF-101", "ECTS: 5", "2", "Calculus", "MAT-201") })
        // each course's status strip: grey for not yet passed, light blue for passed
        assertEquals(listOf(R.color.gradeNotYetPassed, R.color.gradePassed).map { app.getColor(it) },
            (1..2).map { (grades.container.getChildAt(it).findViewById<View>(R.id.gradeContainer).background as android.graphics.drawable.ColorDrawable).color })

        // Clicking the course name opens CourseFragment with that course's id and term id.
        grades.container.getChildAt(2).findViewById<View>(R.id.courseNameContainer).performClick()
        val course = top(main) as CourseFragment
        assertEquals("MAT-201", course.requireArguments().getString("COURSE_ID"))
        assertEquals("2029L", course.requireArguments().getString("TERM_ID"))
    }

    @Test
    fun theGradesTileShowsAnExamReportsGradeDistributionOnDemand() {
        signInAs("Anna Nowak")
        val (main, home) = openMain()
        home.requireView().findViewById<View>(R.id.tileGrades).performClick()
        val grades = top(main) as GradesFragment
        waitUntil { grades.mainView.visibility == View.VISIBLE }
        // The first exam report row of the first course.
        val row = grades.container.getChildAt(1).findViewById<android.view.ViewGroup>(R.id.layoutGradesContainer).getChildAt(0) as ExamReportRowView
        row.buttonDistribution.performClick()
        // The chart appears only once it is asked for and its data has loaded.
        waitUntil { row.chart.chart.visibility == View.VISIBLE }
        // One row per grade from 2 to 5, each showing a bar and its count; only grade 2 has a
        // result.
        assertEquals(listOf("2: █ 1", "3:  0", "4:  0", "5:  0"),
            (0 until row.chart.chart.childCount).map { (row.chart.chart.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun aGradeMarkedSeenGoesWithItsSameNamedGradesAndStaysSeenAfterARestart() = runBlocking {
        signInAs("Anna Nowak")
        val model = DashboardViewModel(Bundle()).loadData()
        assertEquals(3, model.grades.items!!.size)
        // Applying the update with index 0 removes that grade and also every grade with the same
        // course name.
        MarkGradeSeenUpdate(0)(model.grades)
        val programming = GradeItem(LangDict("Programowanie obiektowe w praktyce inżynierskiej",
            "Object-oriented programming in engineering practice"))
        assertEquals(listOf(programming), model.grades.items)
        // Two seen entries are stored, one for each removed row.
        assertEquals(2, (PreferencesStore[PreferencesStore.PreferenceKey.DASHBOARD_SEEN_GRADES] as List<*>).size)

        // read again from the server, as after a restart: only the other course is new
        assertEquals(listOf(programming), DashboardViewModel(Bundle()).loadData().grades.items)
        // An index past the end of the list changes nothing and does not throw.
        MarkGradeSeenUpdate(5)(model.grades)
        assertEquals(listOf(programming), model.grades.items)
    }

    @Test
    fun whatsNewShowsOnceAfterTheVersionChanges() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // On a plain first launch, no changelog dialog is shown.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())

        // Storing an older changelog version makes the next launch show the changelog.
        preferences.edit().putString("changelog_version", "0.9").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.supportFragmentManager.findFragmentByTag("changelog") != null }
        val dialog = (main.supportFragmentManager.findFragmentByTag("changelog") as ChangelogFragment).requireDialog()
        val text = dialog.findViewById<TextView>(android.R.id.message).text.toString()
        // Each entry of the message begins with a bullet.
        assertTrue(text, text.startsWith("● "))
        assertTrue(text.contains("We have added entries"))
        val close = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(shadowOf(close).onClickListener is app.changelog.ChangelogClickListener)
        // Once closed, the changelog is not shown again by the next launch, as the end of the test
        // checks.
        close.performClick()
        waitUntil { main.supportFragmentManager.findFragmentByTag("changelog") == null }

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        again.supportFragmentManager.executePendingTransactions()
        assertNull(again.supportFragmentManager.findFragmentByTag("changelog"))
    }

    @Test
    fun theFeaturesScreenListsModulesAndElementsWithTheirChecks() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val features = FeaturesFragment()
        FragmentNavigator.navigate(features, main.supportFragmentManager)
        // Waiting for a visible main view makes sure the features have loaded before the list is
        // laid out.
        waitUntil { features.view != null && features.mainView.visibility == View.VISIBLE }
        val list: RecyclerView = features.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // Header rows have no status text, so the title is used for them instead.
        val texts = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.statusText)?.text?.toString()
            ?: list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(app.getString(R.string.fragment_features_modules), texts[0])
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.fragment_features_module_elements)))
        assertEquals(app.getString(R.string.fragment_features_title),
            main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
    }
}
