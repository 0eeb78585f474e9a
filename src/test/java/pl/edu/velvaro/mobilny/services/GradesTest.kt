/*
 * Robolectric tests that use clicks to drive the protocol grading, student test results, lecturer
 * test visibility and report signing screens. After each click they check both the widgets and the
 * JSON returned by server.data(). Each test signs in, builds MainActivity and reaches its fragment
 * through a dashboard tile, the drawer, a push-style intent or open(). The private helpers settle
 * fragment transactions, flatten view trees and find test nodes by id. Saves land asynchronously,
 * so writes are confirmed with waitUntil on the stored JSON before later assertions. RecyclerViews
 * are measured and laid out by hand so that their rows exist before they are clicked.
 */
package pl.edu.velvaro.mobilny.services

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.protocols.GradeEditSessionView
import app.tests.nodes.FolderNodeView
import app.tests.nodes.PointsNodeView
import com.google.android.material.navigation.NavigationView
import employee.tests.ui.ChartNodeInfoView
import employee.tests.ui.EditPointsView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.employeetests.TestGradingFragment
import pl.edu.velvaro.mobilny.employeetests.TestNodesFragment
import pl.edu.velvaro.mobilny.protocols.EditGradesFragment
import pl.edu.velvaro.mobilny.protocols.ProtocolsListFragment
import pl.edu.velvaro.mobilny.tests.CourseTestsFragment
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment

@RunWith(RobolectricTestRunner::class)
class GradesTest : ServicesTestSupport() {
    /**
     * Pending transactions run first, so shown(main) returns the screen just navigated to and not
     * the previous one. Because F is reified, the cast checks the class, and any other screen
     * fails at once. The method then waits for the main view to become visible before handing the
     * fragment back.
     */
    private inline fun <reified F : UsosFragment<*, *>> screen(main: MainActivity): F {
        main.supportFragmentManager.executePendingTransactions()
        val screen = shown(main) as F
        waitUntil { screen.mainView.visibility == View.VISIBLE }
        return screen
    }

    /**
     * Fires a navigation drawer item by its menu id with no flags, without opening the drawer
     * itself.
     */
    private fun drawer(main: MainActivity, item: Int) =
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)

    /**
     * Flattens a view tree depth first, with each parent before its children. A view that is not a
     * group yields a one-item list, so a leaf root can still be matched.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The view of this type under screen that shows text. */
    private fun <V : View> UsosFragment<*, *>.child(type: Class<V>, text: String): V =
        views(mainView).filterIsInstance(type).first { text in texts(it) }

    /**
     * Scans crstests_nodes for the object whose id field equals id. first throws if none matches,
     * and because it reads server.data() on every call, polling it sees updates made after a
     * click.
     */
    private fun node(id: String) = server.data().getJSONArray("crstests_nodes").let { a ->
        (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("id") == id } }

    /**
     * Walks from the dashboard tile to the second protocol, sets a grade and a public comment on
     * its first session card, and checks both the stored grade and the refreshed card.
     */
    @Test
    fun theProtocolsTileOpensAProtocolWhoseGradeIsEditedAndSaved() {
        signIn("Jan Kowalski")
        val main = main()
        val home = screen<pl.edu.velvaro.mobilny.dashboard.DashboardFragment>(main)
        home.requireView().findViewById<View>(R.id.tileProtocols).performClick()
        val list = screen<ProtocolsListFragment>(main)
        // Until a measure and layout pass runs, the RecyclerView has no child views, so getChildAt
        // would return null; the 1000 by 2000 bounds give the rows room to be created.
        list.recyclerView.measure(0, 0)
        list.recyclerView.layout(0, 0, 1000, 2000)
        // Child 1 is the second row, which pairs with protocols index 1 read from the server data
        // below.
        list.recyclerView.getChildAt(1).performClick()

        val edit = screen<EditGradesFragment>(main)
        val card = edit.scrollView.gradeContainer.getChildAt(0) as GradeEditSessionView
        assertEquals("Anna Nowak", card.sessionTitle.text.toString())
        card.gradeContainer.performClick()
        card.gradeSelect.selectGrade("ZAL")
        card.publicComment.input.setText("Zaliczone")
        card.saveButton.performClick()
        // The grade object is taken before saving, and the poll below only succeeds if this same
        // object is updated in place by the save.
        val grade = server.data().getJSONArray("protocols").getJSONObject(1).getJSONArray("grades").getJSONObject(0)
        waitUntil { grade.optString("value") == "ZAL" }
        assertEquals("Zaliczone", grade.getString("comment"))
        // The card is fetched again on every poll instead of reusing card, so a rebuilt session
        // view is also seen.
        waitUntil { (edit.scrollView.gradeContainer.getChildAt(0) as GradeEditSessionView).gradeText.text == "ZAL" }
    }

    /**
     * The first protocol has two sessions, so a chooser lists them by name. The session picked
     * opens with its stored grade and comment, and nothing on it can be edited.
     */
    @Test
    fun aProtocolWithTwoSessionsAsksWhichAndAClosedSessionIsReadOnly() {
        signIn("Jan Kowalski")
        val main = main()
        val list = open(main, ProtocolsListFragment())
        waitUntil { list.mainView.visibility == View.VISIBLE }
        list.recyclerView.measure(0, 0)
        list.recyclerView.layout(0, 0, 1000, 2000)
        list.recyclerView.getChildAt(0).performClick()
        var pick: DialogFragment? = null
        // The chooser is looked up by its fragment tag, and the wait polls until its dialog
        // exists, because a DialogFragment creates its dialog only after the fragment has been
        // shown.
        waitUntil { pick = main.supportFragmentManager.findFragmentByTag("OptionDialogFragment") as DialogFragment?; pick?.dialog != null }
        val sessions = (pick!!.dialog as AlertDialog).listView
        assertEquals(listOf("First session", "Second session"), (0 until sessions.adapter.count).map { sessions.adapter.getItem(it).toString() })
        // Clicks position 0, the first session, passing no row view.
        sessions.performItemClick(null, 0, 0)

        val edit = screen<EditGradesFragment>(main)
        val card = edit.scrollView.gradeContainer.getChildAt(0) as GradeEditSessionView
        assertEquals("2", card.gradeText.text.toString())
        // Both the save button and the grade selector are GONE, which leaves no control for
        // changing the grade.
        assertEquals(listOf(View.GONE, View.GONE), listOf(card.saveButton.visibility, card.gradeSelect.visibility))
        assertEquals("Za mało punktów", card.publicComment.text)
        assertFalse(card.publicComment.input.isEnabled)
    }

    /**
     * Expands two folder levels of the student's tests and checks that every ImageView on each new
     * screen has a drawable. It then expands the first task to show its points chart.
     */
    @Test
    fun aNestedFolderOfTheStudentsTestsShowsTheResultsChartOnFirstExpand() {
        signIn("Anna Nowak")
        val main = main()
        drawer(main, R.id.nav_tests)
        var tests = screen<CourseTestsFragment>(main)
        for (folder in listOf("Programming tests", "Test 1")) {
            tests.child(FolderNodeView::class.java, folder).folderContainer.performClick()
            // Each folder click shows a new CourseTestsFragment, so tests is reassigned to the
            // screen now shown before the next lookup; the type argument is inferred from the
            // variable.
            tests = screen(main)
            assertTrue(views(tests.mainView).filterIsInstance<ImageView>().all { it.drawable != null })
        }
        // Task 1 carries a points summary, while Task 2 shows its summaryNotVisible view instead.
        val task = tests.child(PointsNodeView::class.java, "Task 1")
        assertEquals(View.VISIBLE, tests.child(PointsNodeView::class.java, "Task 2").summaryNotVisible.visibility)
        assertEquals("7.5", task.summaryPoints.text.toString())
        task.basicInfoContainer.performClick()
        waitUntil { task.pointsChart.pointChart.visibility == View.VISIBLE }
        // The expected chart strings include the same 7.5 that the summary showed before the task
        // was expanded.
        assertEquals(listOf("10 – 0", "7.5: █ 1"), texts(task.pointsChart.pointChart))
    }

    /**
     * Flips test T1 to hidden and then back to visible from the lecturer's header card. Each time
     * it checks that the button label and the stored visible flag agree.
     */
    @Test
    fun aLecturerHidesATestAndShowsItAgain() {
        signIn("Jan Kowalski")
        val main = main()
        drawer(main, R.id.nav_employee_tests)
        val root = screen<TestNodesFragment>(main)
        root.child(employee.tests.ui.FolderNodeView::class.java, "Programming tests").folderContainer.performClick()
        val test = screen<TestNodesFragment>(main)
        // On the false pass the button must read the hide label, and clicking it stores
        // visible=false. On the true pass it must read the show label and store true, which also
        // proves the label changed after hiding.
        for (visible in listOf(false, true)) {
            val label = app.getString(if (visible) R.string.fragment_employee_tests_show_test else R.string.fragment_employee_tests_hide_test)
            var shown: ChartNodeInfoView? = null
            waitUntil {
                // The header is looked up again on every poll, so a header view rebuilt after the
                // last change is picked up.
                shown = views(test.mainView).filterIsInstance<ChartNodeInfoView>().first()
                shown!!.buttonVisibilityFlip.text.toString() == label
            }
            val header = shown!!
            header.titleContainer.performClick()
            header.buttonVisibilityFlip.performClick()
            waitUntil { node("T1").getBoolean("visible") == visible }
        }
    }

    /**
     * Opens grading for Task 1 directly through the TEST_NODE_CURRENT argument. It checks that
     * four bad inputs are refused without changing the stored result, and that a comma decimal is
     * then saved.
     */
    @Test
    fun pointsOutOfTheTasksRangeAreRefusedAndInRangeOnesSaved() {
        signIn("Jan Kowalski")
        val main = main()
        open(main, TestNodesFragment().apply { arguments = androidx.core.os.bundleOf("TEST_NODE_CURRENT" to "T1-K1") })
        val folder = screen<TestNodesFragment>(main)
        folder.child(employee.tests.ui.FolderNodeView::class.java, "Task 1").folderContainer.performClick()
        val grading = screen<TestGradingFragment>(main)
        val card = grading.child(EditPointsView::class.java, "Anna Nowak")
        card.gradeContainer.performClick()
        val result = server.data().getJSONArray("crstests_results").getJSONObject(0)
        // Covers too high, negative, a comma decimal with two places, and text that is not a
        // number.
        for (points in listOf("11", "-1", "7,25", "abc")) {
            card.taskPoints.input.setText(points)
            card.saveGrade.performClick()
            // refused at once: Save is enabled again without a call
            assertTrue(points, card.saveGrade.isEnabled)
        }
        // Checked only after all four attempts, the record still holds its seeded points, so no
        // refused value reached the stored data.
        assertEquals("7.5", result.getString("points"))

        // A comma decimal is accepted and stored with a dot, so 9,0 becomes 9.0.
        card.taskPoints.input.setText("9,0")
        card.saveGrade.performClick()
        waitUntil { result.getString("points") == "9.0" }
    }

    /**
     * Starts MainActivity from an intent that carries ACTION EXAM_REPORT_TO_SIGN and REPORT_ID. It
     * signs the report, then checks that exactly one signature is stored and that the sign button
     * is hidden.
     */
    @Test
    fun theReportToSignPushOpensTheReportWhichIsSignedOnce() {
        signIn("Jan Kowalski")
        val intent = Intent(app, MainActivity::class.java).putExtra("ACTION", "EXAM_REPORT_TO_SIGN").putExtra("REPORT_ID", "DER-1")
        // setup() takes the activity through create, start and resume, so the intent extras have
        // been handled before the screen lookup.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val report = screen<SignDiplomaExamReportFragment>(main)
        assertTrue(texts(report.mainView).contains("A mobile app for students"))
        report.signButton.performClick()
        val signedBy = server.data().getJSONArray("diploma_exam_reports").getJSONObject(0).getJSONArray("signed_by")
        // Both conditions are waited on together, so the test ends with one stored signer and no
        // visible button for signing again.
        waitUntil { signedBy.length() == 1 && report.signButton.visibility == View.GONE }
        assertEquals("2002", signedBy.getString(0))
    }
}
