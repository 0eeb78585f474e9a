package app.timetable

import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.Transition
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.model.TimetableEntry
import app.timetable.entries.TimetableBlock
import app.timetable.entries.TimetableSnapshot
import app.ui.TimestampedModel
import java.io.Serializable
import java.util.Calendar
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.timetable.TimetableEntryDialogFragment
import pl.edu.velvaro.mobilny.timetable.managers.TimetableViewModel
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout
import timetable.DateRange
import utils.DateUtils
import utils.FragmentNavigator

/**
 * A screen with a timetable page: tabs Today / Tomorrow / Week / Date / Next week / Another week
 * over a TimetablePageLayout; an entry opens its dialog.
 */
interface TimetablePage {
    /** hideLocation: entries leave out rooms and addresses (a room's own page). */
    class PageOptions(val hideLocation: Boolean, val showCourseCode: Boolean, val showLecturers: Boolean) : Serializable

    val fragment: UsosFragment<*, *>
    val todayView: TextView
    val tomorrowView: TextView
    val weekView: TextView
    val dateView: TextView
    val nextWeekView: TextView
    val anotherWeekView: TextView
    val scrollView: HorizontalScrollView
    val pageLayout: TimetablePageLayout
    val options: PageOptions
    val timetableViewModel: TimetableViewModel
    val hasBottomNav: Boolean

    /** Loads the week of the selected date. */
    fun loadData()
    fun onFilterSelected(filter: DateRange?)
    fun applyFilter(filter: DateRange, model: TimestampedModel?)
    fun isDefaultFilter(filter: DateRange): Boolean
    fun buildEntries(activities: List<TimetableBlock>, model: TimetableSnapshot): List<TimetableEntry>

    /** Sets up the tabs and the entries' clicks. */
    fun createTimetablePage() {
        for ((tab, range) in tabs()) {
            tab.setOnClickListener { onFilterSelected(range) }
        }
        for (tab in listOf(dateView, anotherWeekView)) {
            tab.setOnClickListener {
                fragment.lifecycleScope.launch {
                    try {
                        timetableViewModel.selectedDate = DateUtils.pickDate(fragment.parentFragmentManager)
                        onFilterSelected(DateRange.SELECTED_WEEK)
                    } catch (e: DateUtils.AbortException) {
                        // no date chosen
                    }
                }
            }
        }
        pageLayout.onEntryClick = { entry, day ->
            TimetableEntryDialogFragment(entry, options.hideLocation, day)
                .show(fragment.parentFragmentManager, "timetableEntry")
        }
        markTab(DateRange.TODAY)
    }

    private fun tabs() = listOf(todayView to DateRange.TODAY, tomorrowView to DateRange.TOMORROW,
        weekView to DateRange.WEEK, nextWeekView to DateRange.NEXT_WEEK, anotherWeekView to DateRange.SELECTED_WEEK)

    private fun markTab(filter: DateRange) {
        for ((tab, range) in tabs()) {
            tab.isSelected = range == filter
            tab.setTypeface(null, if (range == filter) Typeface.BOLD else Typeface.NORMAL)
            if (range == filter) scrollView.smoothScrollTo(tab.left, 0)
        }
    }

    /** Shows filter's days of the loaded model; the selected week is loaded first. */
    fun reloadFilter(filter: DateRange?) {
        val range = filter ?: DateRange.TODAY
        markTab(range)
        applyFilter(range, fragment.viewModel.model.value)
        if (range == DateRange.SELECTED_WEEK) loadData()
    }

    fun selectDateRange(range: DateRange) = reloadFilter(range)

    /** How the page's loading stands; every page has a next week. */
    class State(val loading: Boolean, val hasError: Boolean, val hasNextWeek: Boolean)

    val state: State
        get() = State(fragment.viewModel.isLoading || fragment.viewModel.isRefreshing, fragment.viewModel.error.value != null, true)

    fun moveTo(range: DateRange) = reloadFilter(range)

    fun toggleWeekView(range: DateRange) = reloadFilter(range)

    /** Loads the page's model again. */
    fun refresh(force: Boolean) {
        fragment.setRefreshing(force)
        fragment.viewModel.load()
    }

    /** Opens another screen with args under "ARGS". */
    fun openFragment(args: Serializable, screen: Fragment) {
        screen.arguments = Bundle().apply { putSerializable("ARGS", args) }
        FragmentNavigator.navigate(screen, fragment.parentFragmentManager)
    }

    /** The first and last day (midnights) that range shows. */
    fun daysOf(range: DateRange): Pair<Calendar, Calendar> {
        val from = Calendar.getInstance()
        if (range == DateRange.SELECTED_WEEK) timetableViewModel.selectedDate?.let { from.timeInMillis = it.timeInMillis }
        DateUtils.clearTime(from)
        when (range) {
            DateRange.TODAY -> {}
            DateRange.TOMORROW -> from.add(Calendar.DATE, 1)
            else -> {
                DateUtils.startOfWeek(from)
                if (range == DateRange.NEXT_WEEK) from.add(Calendar.DATE, 7)
            }
        }
        val to = (from.clone() as Calendar).apply {
            if (range != DateRange.TODAY && range != DateRange.TOMORROW) add(Calendar.DATE, 6)
        }
        return from to to
    }

    /** Draws this timetable's days of filter on the page. */
    fun TimetableSnapshot.updateTimetable(filter: DateRange) {
        val (from, to) = daysOf(filter)
        pageLayout.show(buildEntries(activities, copy(dateFrom = from, dateTo = to, displaySettings = options)), from, to)
    }

    /** The centre of view, on the screen. */
    fun View.middleOfView(): Point {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Point(location[0] + width / 2, location[1] + height / 2)
    }

    fun middleOfView(view: ViewGroup): Point = view.middleOfView()

    /** A transition that grows the views out of focus. */
    fun getEnlargeTransition(focus: Point): Transition = AutoTransition().apply {
        epicenterCallback = object : Transition.EpicenterCallback() {
            override fun onGetEpicenter(transition: Transition) = Rect(focus.x, focus.y, focus.x, focus.y)
        }
    }
}
