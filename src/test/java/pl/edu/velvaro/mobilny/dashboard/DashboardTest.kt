package pl.edu.velvaro.mobilny.dashboard

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.PreferencesStore
import dashboard.MarkGradeSeenUpdate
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
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.changelog.ChangelogFragment
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.features.FeaturesFragment
import utils.FragmentNavigator

/** Signs in through the login screen and the stand-in's approval page. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest : AppTestSupport() {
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
        val (_, home) = openMain()
        val view = home.requireView()
        assertEquals("150.50 zł", view.findViewById<TextView>(R.id.paymentAmount).text.toString())
        val surveys = view.findViewById<android.view.ViewGroup>(R.id.surveysContainer)
        assertEquals(1, surveys.childCount)
        assertEquals("Course evaluation", surveys.getChildAt(0).findViewById<TextView>(R.id.textViewTop).text.toString())
        assertEquals("Physics", surveys.getChildAt(0).findViewById<TextView>(R.id.textViewBottom).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.newGradesCard).visibility)
    }

    @Test
    fun aGradeMarkedSeenGoesWithItsSameNamedGradesAndStaysSeenAfterARestart() = runBlocking {
        signInAs("Anna Nowak")
        val model = DashboardViewModel(Bundle()).loadData()
        assertEquals(3, model.grades.items!!.size)
        MarkGradeSeenUpdate(0)(model.grades)
        val programming = GradeItem(LangDict("Programowanie obiektowe w praktyce inżynierskiej",
            "Object-oriented programming in engineering practice"))
        assertEquals(listOf(programming), model.grades.items)
        assertEquals(2, (PreferencesStore[PreferencesStore.PreferenceKey.DASHBOARD_SEEN_GRADES] as List<*>).size)

        // read again from the server, as after a restart: only the other course is new
        assertEquals(listOf(programming), DashboardViewModel(Bundle()).loadData().grades.items)
        MarkGradeSeenUpdate(5)(model.grades)
        assertEquals(listOf(programming), model.grades.items)
    }

    @Test
    fun whatsNewShowsOnceAfterTheVersionChanges() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())

        preferences.edit().putString("changelog_version", "0.9").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.supportFragmentManager.findFragmentByTag("changelog") != null }
        val dialog = (main.supportFragmentManager.findFragmentByTag("changelog") as ChangelogFragment).requireDialog()
        val text = dialog.findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(text, text.startsWith("● "))
        assertTrue(text.contains("We have added entries"))

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        again.supportFragmentManager.executePendingTransactions()
        assertNull(again.supportFragmentManager.findFragmentByTag("changelog"))
    }

    @Test
    fun theFeaturesScreenListsModulesAndElementsWithTheirChecks() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val features = FeaturesFragment()
        FragmentNavigator.navigate(features, main.supportFragmentManager)
        waitUntil { features.view != null && features.mainView.visibility == View.VISIBLE }
        val list: RecyclerView = features.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        val texts = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.statusText)?.text?.toString()
            ?: list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(app.getString(R.string.fragment_features_modules), texts[0])
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.fragment_features_module_elements)))
        assertEquals(app.getString(R.string.fragment_features_title),
            main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
    }
}
