package pl.edu.velvaro.mobilny.places

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.apisrv.ApiVersion
import pl.edu.velvaro.mobilny.usosapi.setApiVersion
import utils.FragmentNavigator

/**
 * A course: its sections, people and attributes, the activities of this, next and another week.
 */
@RunWith(RobolectricTestRunner::class)
class CourseTest : AppTestSupport() {
    private fun open(): Pair<MainActivity, CourseFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment reads the course and term from these argument keys.
        val course = CourseFragment().apply { arguments = bundleOf("COURSE_ID" to "11-PROG", "TERM_ID" to "2026Z") }
        FragmentNavigator.navigate(course, main.supportFragmentManager)
        main.supportFragmentManager.executePendingTransactions()
        waitUntil { course.mainView.visibility == View.VISIBLE }
        return main to course
    }

    /**
     * Day headers are bare TextViews and activity rows are layouts, so the result alternates day
     * names and times.
     */
    private fun texts(group: ViewGroup) = (0 until group.childCount).map { group.getChildAt(it) }
        .map { (it as? TextView ?: it.findViewById(R.id.textViewActivityTime)).text.toString() }

    @Test
    fun aCourseShowsItsSectionsPeopleAndTheActivitiesOfThisNextAndAnotherWeek() {
        // Set before open so that the fragment sees it while loading.
        setApiVersion(ApiVersion("7.2.0.0-1"))
        val (main, course) = open()
        val b = course.binding
        assertEquals("Programming", b.textViewCourseName.text.toString())
        assertEquals("Faculty of Technical Sciences", b.textViewFacultyName.text.toString())
        assertEquals("Programming basics in Kotlin.", b.courseDescription.content.toString())
        assertEquals(View.GONE, b.effects.visibility)
        assertEquals("Koordynatorzy: Jan Kowalski", b.textViewCoordinator.text.toString())
        assertEquals("Prowadzący: Jan Kowalski, Ewa Lis", b.textViewLecturers.text.toString())
        // Both the coordinator and the second lecturer get a row, giving two children.
        assertEquals(2, b.layoutLecturersContainer.childCount)
        assertEquals("Polish", b.layoutAttributesContainer.getChildAt(0).findViewById<TextView>(R.id.textViewAttributeValue).text.toString())
        assertEquals(listOf("Poniedziałek", "08:00 - 09:30", "Środa", "10:00 - 11:30"), texts(b.layoutTimetableContainer))
        assertEquals(View.GONE, b.textViewNoActivities.visibility)
        // The current week is the chooser selected when the course first opens.
        assertTrue(b.timetableChooserWeek.isSelected)

        // Child 0 is the Monday header, so child 1 is the first activity; its location button
        // starts a geo intent.
        b.layoutTimetableContainer.getChildAt(1).findViewById<View>(R.id.imageButtonLocation).performClick()
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.startsWith("geo:49.5592,22.2048"))

        b.timetableChooserNextWeek.performClick()
        // The chooser becomes selected only after next week's data loads, so wait for it.
        waitUntil { b.timetableChooserNextWeek.isSelected }
        // The range label must start with "Tydzień od " and the date mondayOf gives for an offset
        // of 7 days.
        assertTrue(b.textViewWeekRange.text.startsWith("Tydzień od " + mondayOf(7, "yyyy-MM-dd")))
        assertEquals(4, b.layoutTimetableContainer.childCount)

        b.timetableChooserAnotherWeek.performClick()
        // Answers the date picker that the chooser opens with an offset of 28 days; the range then
        // starts at mondayOf for 28.
        pickDate(main, 28)
        waitUntil { b.timetableChooserAnotherWeek.isSelected }
        assertTrue(b.textViewWeekRange.text.startsWith("Tydzień od " + mondayOf(28, "yyyy-MM-dd")))
        // Four rows again, that is two day headers and two activities.
        assertEquals(4, b.layoutTimetableContainer.childCount)
    }

    @Test
    fun withoutTheTimetableModuleTheWeekIsHidden() {
        setApiVersion(ApiVersion("6.0.0.0-0"))
        val (_, course) = open()
        assertEquals(View.GONE, course.binding.layoutTimetableContainer.visibility)
        assertEquals(View.GONE, course.binding.textViewNoActivities.visibility)
    }
}
