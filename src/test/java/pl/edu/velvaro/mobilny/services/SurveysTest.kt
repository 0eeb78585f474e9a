package pl.edu.velvaro.mobilny.services

import android.view.View
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.surveys.SurveyStatusFragment
import pl.edu.velvaro.mobilny.surveys.SurveysAboutMeListFragment

@RunWith(RobolectricTestRunner::class)
class SurveysTest : ServicesTestSupport() {
    @Test
    fun theDrawerListsSurveysAboutMeByTermAndARowShowsHowFarItIsFilledOutRefreshedEveryFiveSeconds() {
        signIn("Jan Kowalski")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_surveys_about_me, 0)
        main.supportFragmentManager.executePendingTransactions()
        val list = shown(main) as SurveysAboutMeListFragment
        waitUntil { list.mainView.visibility == View.VISIBLE }
        val rows = list.recyclerView
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        val shownRows = (0 until rows.childCount).map { rows.getChildAt(it) }
        assertEquals(listOf("Winter semester 2030/31", "Programming", "Lecture, INF-101", "Summer semester 2029/30", "Calculus", "Classes, MAT-201"),
            shownRows.flatMap { texts(it) })

        shownRows.last { "Calculus" in texts(it) }.performClick()
        main.supportFragmentManager.executePendingTransactions()
        val status = shown(main) as SurveyStatusFragment
        waitUntil { status.binding.scrollView.visibility == View.VISIBLE }
        assertEquals(listOf("Calculus", "Classes, MAT-201", "Summer semester 2029/30", "3 / 4"), texts(status.binding.root))
        // more than half: shown as secondary progress
        assertEquals(listOf(3, 0), listOf(status.binding.progressBarSurvey.secondaryProgress, status.binding.progressBarSurvey.progress))

        server.data().getJSONArray("surveys").getJSONObject(2).getJSONArray("filled_by").put("1001")
        waitUntil { status.binding.textViewStatus.text == "4 / 4" }
        controller.pause()
    }
}
