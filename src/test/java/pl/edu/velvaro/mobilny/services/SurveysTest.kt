/*
 * Drives the survey screens through the app against the test server: the drawer's list of surveys
 * about the signed-in user with its status screen, and the list another user opens from the
 * dashboard tile, where surveys are filled out, left half done or refused. Each test signs a
 * seeded user in, opens screens by real clicks, and uses waitUntil for every asynchronous load
 * before reading views. Results are checked on screen and in server.data(), which the tests also
 * edit in place to act as another user. The status screen reloads itself on a timer, so tests that
 * open it keep the activity controller and pause it at the end.
 */
package pl.edu.velvaro.mobilny.services

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import pl.edu.velvaro.mobilny.surveys.SurveyStatusFragment
import pl.edu.velvaro.mobilny.surveys.SurveysListFragment
import pl.edu.velvaro.mobilny.surveys.SurveysAboutMeListFragment

@RunWith(RobolectricTestRunner::class)
class SurveysTest : ServicesTestSupport() {
    @Test
    fun theDrawerListsSurveysAboutMeByTermAndARowShowsHowFarItIsFilledOutRefreshedEveryFiveSeconds() {
        // This user is the one the surveys are about; the tile tests sign in the user who fills
        // them out.
        signIn("Jan Kowalski")
        // Kept as a controller rather than built through main(), so the activity can be paused at
        // the end to stop the status screen's reload.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Goes through the drawer menu as a tap would; executePendingTransactions then commits the
        // fragment switch at once, so shown() sees the new screen.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_surveys_about_me, 0)
        main.supportFragmentManager.executePendingTransactions()
        val list = shown(main) as SurveysAboutMeListFragment
        // The list's content view is made visible only once its data has arrived, so after this
        // the adapter holds the rows.
        waitUntil { list.mainView.visibility == View.VISIBLE }
        val rows = list.recyclerView
        // Under Robolectric the RecyclerView creates no child views without a measure and layout
        // pass; a 1000 by 2000 pixel box gives it room for all these rows.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        val shownRows = (0 until rows.childCount).map { rows.getChildAt(it) }
        // Each term heading is a row of its own, followed by its course rows, the newer term
        // first; a course row gives its name, then class type with course code.
        assertEquals(listOf("Winter semester 2030/31", "Programming", "Lecture, INF-101", "Summer semester 2029/30", "Calculus", "Classes, MAT-201"),
            shownRows.flatMap { texts(it) })

        // The row is picked by its text rather than by position, so heading rows don't change
        // which row is clicked.
        shownRows.last { "Calculus" in texts(it) }.performClick()
        main.supportFragmentManager.executePendingTransactions()
        val status = shown(main) as SurveyStatusFragment
        waitUntil { status.binding.scrollView.visibility == View.VISIBLE }
        // The last text is the filled count over the expected count, here 3 of 4.
        assertEquals(listOf("Calculus", "Classes, MAT-201", "Summer semester 2029/30", "3 / 4"), texts(status.binding.root))
        // more than half: shown as secondary progress
        assertEquals(listOf(3, 0), listOf(status.binding.progressBarSurvey.secondaryProgress, status.binding.progressBarSurvey.progress))

        // Marking user 1001 as having filled the third survey changes only the server; nothing in
        // the test touches the screen, so it can only reach 4 / 4 through its own reload.
        server.data().getJSONArray("surveys").getJSONObject(2).getJSONArray("filled_by").put("1001")
        waitUntil { status.binding.textViewStatus.text == "4 / 4" }
        controller.pause()
    }

    /** Signs the student in and opens the dashboard's surveys tile: the main screen, the list and its rows. */
    private fun surveysFromTile(): Triple<MainActivity, SurveysListFragment, List<View>> {
        signIn("Anna Nowak")
        val main = main()
        // The dashboard is the first screen after sign-in; its tile exists only once that
        // fragment's view is built, so a click before this would hit null.
        waitUntil { shown(main)?.view?.findViewById<View>(R.id.tileSurveys) != null }
        shown(main)!!.requireView().findViewById<View>(R.id.tileSurveys).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val list = shown(main) as SurveysListFragment
        waitUntil { list.mainView.visibility == View.VISIBLE }
        // Rows are laid out before returning, so callers can click them at once.
        return Triple(main, list, rows(list.recyclerView))
    }

    /**
     * Gives the RecyclerView the same 1000 by 2000 layout pass; only children that fit in that
     * height are created, so rows further down would be missing from the result.
     */
    private fun rows(rows: RecyclerView): List<View> {
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
    }

    private fun openSurvey(main: MainActivity, row: View): SurveyFragment {
        row.performClick()
        main.supportFragmentManager.executePendingTransactions()
        val survey = shown(main) as SurveyFragment
        // The stepper has no steps until the questions load; buttons() and input() index into its
        // step holders and need them present.
        waitUntil { survey.binding.surveyStepperLayout.steps.isNotEmpty() }
        return survey
    }

    /** The back and next/send buttons of step i. */
    private fun buttons(survey: SurveyFragment, i: Int) =
        (survey.binding.surveyStepperLayout.stepHolders[i].body.getChildAt(1) as ViewGroup).let { it.getChildAt(0) to it.getChildAt(1) }

    /**
     * The answer widget is the first child of step i's container: a RadioGroup for the first
     * question and an EditText for the second question and for the comment step in these surveys.
     */
    private fun input(survey: SurveyFragment, i: Int) = survey.binding.surveyStepperLayout.stepHolders[i].container.getChildAt(0)

    /**
     * Gives null while no snackbar is on screen, which lets waitUntil wait for one to appear.
     */
    private fun snackbarText(main: MainActivity): String? =
        main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun aSurveyFilledOutFromTheDashboardTileLeavesTheListAndRaisesItsFilledCount() {
        val (main, list, rows) = surveysFromTile()
        // Three rows: a course survey gives its kind and course name, the general survey its kind
        // alone, five texts in all.
        assertEquals(listOf("Course survey", "Programming", "General survey", "Course survey", "Calculus"), rows.flatMap { texts(it) })

        val survey = openSurvey(main, rows[0])
        // The header shows course name, class type, course code and term code as separate fields.
        assertEquals(listOf("Programming", "Lecture", "INF-101", "2030Z"), listOf(survey.binding.textViewCourseName, survey.binding.textViewClasstype,
            survey.binding.textViewCourseId, survey.binding.textViewTermId).map { it.text.toString() })
        assertEquals("The survey is anonymous.", survey.binding.headlineHtml.text.toString().trim())
        // the course name opens the group, the course id the course
        for ((view, screen) in listOf(survey.binding.layoutCourseName to GroupFragment::class, survey.binding.layoutCourseId to CourseFragment::class)) {
            // Each header field links to another screen; popBackStackImmediate returns to the
            // survey right after the check.
            view.performClick()
            main.supportFragmentManager.executePendingTransactions()
            assertEquals(screen, shown(main)!!::class)
            main.supportFragmentManager.popBackStackImmediate()
            // Popping back recreates the survey's view, so each round waits for the steps again
            // before the next click and before the answers below use the step views.
            waitUntil { survey.binding.surveyStepperLayout.steps.isNotEmpty() }
        }
        ((input(survey, 0) as RadioGroup).getChildAt(0)).performClick()
        // Moves from the choice question to the text question; the response is only sent from the
        // last step.
        buttons(survey, 0).second.performClick()
        (input(survey, 1) as EditText).setText("More examples")
        buttons(survey, 1).second.performClick()
        (input(survey, 2) as EditText).setText("Thanks")
        // Next on the last step sends the response, after which the app goes back to the list.
        buttons(survey, 2).second.performClick()
        // Identity, not type: the same list instance must come back from the back stack.
        waitUntil { shown(main) === list }
        // The sent survey is gone; the other two rows keep their order.
        assertEquals(listOf("General survey", "Course survey", "Calculus"), rows(list.recyclerView).flatMap { texts(it) })
        val response = server.data().getJSONArray("surveys").getJSONObject(0).getJSONArray("responses").getJSONObject(0)
        // The first radio choice is stored as A1 under Q1, the typed answer under Q2, and the last
        // step's text apart from the answers as the comment.
        assertEquals("{\"Q1\":\"A1\",\"Q2\":\"More examples\"} Thanks", "${response.getJSONObject("answers")} ${response.getString("comment")}")

        // The second sign-in switches to the user the surveys are about, who then sees the count
        // for SV-1.
        signIn("Jan Kowalski")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Opened directly with the survey id argument rather than through the list.
        val status = open(controller.get(), SurveyStatusFragment().apply { arguments = bundleOf("SURVEY_ID" to "SV-1") })
        waitUntil { status.binding.scrollView.visibility == View.VISIBLE }
        // One response expected and one received, the one sent above.
        assertEquals("1 / 1", status.binding.textViewStatus.text.toString())
        // paused, as on leaving the app: the screen's 5-second reload would otherwise go on into later tests
        controller.pause()
    }

    @Test
    fun aSurveyLeftHalfDoneAsksFirstAndSendsNothing() {
        val (main, list, rows) = surveysFromTile()
        // The second row is the general survey, which has no course.
        val survey = openSurvey(main, rows[1])
        // With no course, the course name field holds the survey kind and the course code row is
        // hidden.
        assertEquals(listOf("General survey", View.GONE), listOf(survey.binding.textViewCourseName.text.toString(), survey.binding.layoutCourseId.visibility))
        ((input(survey, 0) as RadioGroup).getChildAt(1)).performClick()
        // With an answer picked, the first step's back button asks before leaving; the negative
        // button keeps the survey open.
        buttons(survey, 0).first.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertSame(survey, shown(main))

        // System back asks the same question; this time the positive button leaves.
        main.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Leaving is a fragment transaction, so it is executed before the check.
        main.supportFragmentManager.executePendingTransactions()
        assertSame(list, shown(main))
        // No responses key means nothing was posted for this survey.
        assertFalse(server.data().getJSONArray("surveys").getJSONObject(1).has("responses"))
    }

    @Test
    fun aSurveyWithNoAnswerIsRefusedWithAMessageAndAFilledOneOnlyOffersToLeave() {
        val (main, _, rows) = surveysFromTile()
        val survey = openSurvey(main, rows[0])
        // The choice on step 0 is never answered; step 1's next is clicked directly, as all step
        // views already exist.
        buttons(survey, 1).second.performClick()
        (input(survey, 2) as EditText).setText("Only a comment")
        // Sending with only a comment is refused.
        buttons(survey, 2).second.performClick()
        waitUntil { snackbarText(main) != null }
        // The refusal is a snackbar with this string resource.
        assertEquals(app.getString(R.string.fragment_survey_error_message), snackbarText(main))
        // Nothing reached the server.
        assertFalse(server.data().getJSONArray("surveys").getJSONObject(0).has("responses"))

        // Marks the second survey, SV-2, as already filled by user 1001 on the server.
        server.data().getJSONArray("surveys").getJSONObject(1).getJSONArray("filled_by").put("1001")
        // Opened on top of the refused survey, so leaving must go back to it.
        val filled = open(main, SurveyFragment().apply { arguments = bundleOf("SURVEY_ID" to "SV-2") })
        // A survey already filled shows a dialog once loaded.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog can't be cancelled by back or an outside touch, leaving its leave button as
        // the way out.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.buttonLeave).performClick()
        main.supportFragmentManager.executePendingTransactions()
        // Leaving pops back to the survey underneath and removes the filled one.
        assertSame(survey, shown(main))
        assertFalse(filled.isAdded)
    }
}
