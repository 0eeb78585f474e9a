/*
 * Shows meeting dates as a timetable whose five tab views pick a period: today, tomorrow, this
 * week, next week or a chosen week. createMainView builds the binding by hand and wires each tab
 * to onClick. onClick either asks the view model to change the period or, for the chosen-week tab,
 * runs loadDateAndRefresh. bindModel marks the matching tab as selected and writes the date or
 * week range into the header text. buildItems turns the state's meetings into a list of day
 * headers and meeting rows for TimetableAdapter, and the binding must be set before either of
 * these uses it.
 */
package pl.edu.velvaro.mobilny.meetingstimetable

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.bindings.MeetingsTimetableBinding
import app.ui.TimestampedModel
import app.meetingsignups.isStartOnDate
import app.meetingsignups.todayCalendar
import meetings.timetable.EndTimeComparator
import meetings.timetable.loadDateAndRefresh
import kotlinx.coroutines.launch
import meetings.timetable.TimetableAdapter
import meetings.timetable.TimetableHeaderItem
import meetings.timetable.TimetableMeetingItem
import pl.edu.velvaro.mobilny.meetingstimetable.TimetableState.TimetablePeriod
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import utils.DateUtils
import java.util.Calendar

class MeetingsTimetableFragment : UsosListFragment<MeetingsTimetableViewModel, TimetableState>(MeetingsTimetableViewModel::class), View.OnClickListener {

    /**
     * Assigned only inside createMainView; because it is lateinit, reading it before that throws.
     */
    lateinit var binding: MeetingsTimetableBinding

    private val titleResId: Int = R.string.fragment_meetings_timetable_title

    private val navIconResId: Int = R.id.nav_none

    private val emptyMessageResId: Int = R.string.message_no_meetings

    override val recyclerView: RecyclerView get() {
        return binding.recyclerView
    }

    /**
     * Returns false to the base list fragment; the view model likewise reports isRefreshable as
     * false.
     */
    override val isRefreshEnabled: Boolean get() {
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun showSingleDay(today: Calendar) {
        val daysOfWeek = resources.getStringArray(R.array.days_of_week)
        // Calendar counts the week from Sunday, the array starts with Monday
        val todayText = "${daysOfWeek[(today.get(Calendar.DAY_OF_WEEK) - 2).let { if (it < 0) 6 else it % 7 }]}, ${DateUtils.formatDate(today.time, "dd.MM.yyyy")}"
        binding.textViewSingleDay.text = todayText
    }

    /**
     * Moves the given calendar to DateUtils.startOfWeek and then six days further, so the caller's
     * Calendar is changed. The header shows the first and seventh day; for example, a week
     * starting on the 2nd ends on the 8th.
     */
    private fun showWeekRange(today: Calendar) {
        DateUtils.startOfWeek(today)
        val startDate : String = DateUtils.formatDate(today.time, "dd.MM.yyyy")
        today.add(Calendar.DAY_OF_MONTH, 6)
        val endDate : String = DateUtils.formatDate(today.time, "dd.MM.yyyy")
        val weekText : String = resources.getString(R.string.fragment_timetable_week_from, startDate, endDate)
        binding.textViewSingleDay.text = weekText
    }

    override val emptyMessageRes: Int get() {
        return emptyMessageResId
    }

    override val emptyListIconRes: Int get() {
        return 0
    }

    override fun createMainView(
            inflater: LayoutInflater,
            parent: SwipeRefreshLayout?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching and then added to the parent explicitly; parent must be
        // non-null, or the !! throws.
        val root = inflater.inflate(R.layout.meetings_timetable_list, parent, false)
        parent!!.addView(root)
        // The id looked up last is reported when a required view is missing
        var missingId = R.id.horizontalScrollView
        // Each step stores its id before searching, so a return@run on a missing view leaves that
        // id for the exception below. When every view is found, return binding.root leaves
        // createMainView itself, and the throw is never reached.
        run {
            ViewBindings.findChildViewById<HorizontalScrollView>(root, missingId) ?: return@run
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, missingId) ?: return@run
            missingId = R.id.textViewAnotherWeek
            val textViewAnotherWeek = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.textViewNextWeek
            val textViewNextWeek = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.textViewSingleDay
            val textViewSingleDay = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.textViewToday
            val textViewToday = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.textViewTomorrow
            val textViewTomorrow = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.textViewWeek
            val textViewWeek = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            binding = MeetingsTimetableBinding(
                    root as LinearLayout,
                    recyclerView,
                    textViewAnotherWeek,
                    textViewNextWeek,
                    textViewSingleDay,
                    textViewToday,
                    textViewTomorrow,
                    textViewWeek
            )

            // We have to add on click listeners for every text view that is a tab.
            listOf(
                    binding.textViewToday,
                    binding.textViewTomorrow,
                    binding.textViewWeek,
                    binding.textViewNextWeek,
                    binding.textViewAnotherWeek
            ).forEach { it.setOnClickListener(this) }

            binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override val navigationItemId: Int get() {
        return navIconResId
    }

    override val titleRes: Int get() {
        return titleResId
    }

    /**
     * Four tabs only change the period in the view model, while the chosen-week tab starts
     * loadDateAndRefresh in the fragment's lifecycle scope. Clicks from any other view fall
     * through the when and are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.textViewToday ->
                viewModel.selectPeriod(TimetablePeriod.TODAY)
            R.id.textViewTomorrow ->
                viewModel.selectPeriod(TimetablePeriod.TOMORROW)
            R.id.textViewWeek ->
                viewModel.selectPeriod(TimetablePeriod.WEEK)
            R.id.textViewNextWeek ->
                viewModel.selectPeriod(TimetablePeriod.NEXT_WEEK)
            R.id.textViewAnotherWeek ->
                lifecycleScope.launch { loadDateAndRefresh() }
        }
    }

    /**
     * Starts from a fresh Calendar for the current moment, so the header follows the device date
     * at the time of binding.
     */
    override fun bindModel(model: TimetableState) {
        val calendar = Calendar.getInstance()
        val viewsAndTypes = listOf(
                binding.textViewToday to TimetablePeriod.TODAY,
                binding.textViewTomorrow to TimetablePeriod.TOMORROW,
                binding.textViewWeek to TimetablePeriod.WEEK,
                binding.textViewNextWeek to TimetablePeriod.NEXT_WEEK,
                binding.textViewAnotherWeek to TimetablePeriod.SELECTED_WEEK
        )
        // Only the tab whose period equals the state's period ends up selected; all the others are
        // cleared.
        viewsAndTypes.forEach {
            (view, type) -> view.isSelected = model.period == type
        }
        when (model.period) {
            TimetablePeriod.TODAY -> showSingleDay(calendar)
            // Calendar.add carries the extra day over into the next month or year when needed.
            TimetablePeriod.TOMORROW -> { calendar.add(Calendar.DAY_OF_YEAR, 1); showSingleDay(calendar) }
            TimetablePeriod.WEEK -> showWeekRange(calendar)
            TimetablePeriod.NEXT_WEEK -> { calendar.add(Calendar.WEEK_OF_YEAR, 1); showWeekRange(calendar) }
            // showWeekRange moves the calendar it receives, so the clone leaves the state's
            // selectedDay untouched. In this period selectedDay must be non-null, or the !!
            // throws.
            TimetablePeriod.SELECTED_WEEK -> showWeekRange(model.selectedDay!!.clone() as Calendar)
        }
    }

    override fun createAdapter(elements: List<Any>): RecyclerView.Adapter<*> {
        return TimetableAdapter(elements)
    }

    /**
     * Today and tomorrow produce meeting rows only, with no headers; the week periods produce rows
     * grouped by day, each group under a header.
     */
    override fun buildItems(model: TimetableState): List<Any> {

        // Only meetings with a non-empty startTime and an endTime that DateUtils.parse accepts are
        // kept, in the order EndTimeComparator gives them.
        val sortedMeetings =
                model.meetings
                        .filter { it.startTime.isNotEmpty() && (DateUtils.parse(it.endTime) != null) }
                        .sortedWith(EndTimeComparator())
        val period = model.period
        val items: MutableList<Any> = mutableListOf()

        if (period == TimetablePeriod.TODAY || period == TimetablePeriod.TOMORROW) {
            // For tomorrow, todayCalendar is moved forward one day; a meeting is kept when
            // isStartOnDate matches that date.
            val today = todayCalendar()
            if (period == TimetablePeriod.TOMORROW) {
                today.add(Calendar.DATE, 1)
            }
            sortedMeetings
                    .filter { isStartOnDate(it, today.time) }
                    .mapTo(items) { TimetableMeetingItem(it) }
        } else {
            // daysMeetings collects seven lists, one per day in order, and each list's index later
            // picks its header name from days_of_week.
            val daysOfWeek = resources.getStringArray(R.array.days_of_week)
            val daysMeetings = mutableListOf<List<MeetingDate>>()
            when (period) {
                TimetablePeriod.WEEK -> {
                    val setMondayThisWeek = todayCalendar()
                    // Walks back one day at a time until it reaches Monday: from a Thursday it
                    // steps back three days, and on a Monday it does not move.
                    while (setMondayThisWeek[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) setMondayThisWeek.add(Calendar.DAY_OF_MONTH, -1)
                    for (i in 0 until 7) {
                        daysMeetings.add(
                                sortedMeetings
                                        .filter { isStartOnDate(it, setMondayThisWeek.time) }
                        )
                        setMondayThisWeek.add(Calendar.DAY_OF_MONTH, 1)
                    }
                }
                TimetablePeriod.NEXT_WEEK -> {
                    val setMondayNextWeek = todayCalendar()
                    while (setMondayNextWeek[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) setMondayNextWeek.add(Calendar.DAY_OF_MONTH, -1)
                    // Seven days after this week's Monday is next week's Monday.
                    setMondayNextWeek.add(Calendar.DAY_OF_MONTH, 7)
                    for (i in 0 until 7) {
                        daysMeetings.add(
                                sortedMeetings
                                        .filter { isStartOnDate(it, setMondayNextWeek.time) }
                        )
                        setMondayNextWeek.add(Calendar.DAY_OF_MONTH, 1)
                    }
                }
                TimetablePeriod.SELECTED_WEEK -> {
                    // Filters selectedWeekMeetings, which selectDate loaded for that week, instead
                    // of model.meetings. The clone keeps startOfWeek and the daily add calls from
                    // moving selectedDay.
                    val selectedDay = model.selectedDay!!
                    (selectedDay.clone() as Calendar).let {
                        DateUtils.startOfWeek(it)
                        for (i in 0 until 7) {
                            daysMeetings.add(
                                    model.selectedWeekMeetings
                                            .filter { mt -> isStartOnDate(mt, it.time) }
                            )
                            it.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                }
                else -> {}
            }
            // A day with no meetings gets no header, so only days that have meetings appear. The
            // index is the day's position from the week start; for example, index 2 is the third
            // day.
            daysMeetings.forEachIndexed { index, meetings ->
                if (meetings.isNotEmpty()) {
                    items.add(TimetableHeaderItem(daysOfWeek[index]))
                    meetings.mapTo(items) { TimetableMeetingItem(it) }
                }
            }
        }
        return items
    }

    companion object {

        const val ZERO_VALUE = 0
    }
}
