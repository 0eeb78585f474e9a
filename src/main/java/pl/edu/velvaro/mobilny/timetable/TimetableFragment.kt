/*
 * Shows the user's own timetable through the shared TimetablePage behaviour. This fragment
 * supplies the page's views by id, its view model and the way entries are built, and
 * LoadTimetableAction drives the loading. The view model first loads two weeks from the start of
 * the current week, then widens the snapshot as more days are requested. bindModel and applyFilter
 * redraw the page with the current filter, which starts as TODAY.
 */
package pl.edu.velvaro.mobilny.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.model.TimetableEntry
import app.timetable.LoadTimetableAction
import app.timetable.TimetablePage
import app.timetable.entries.TimetableBlock
import app.timetable.entries.TimetableSnapshot
import app.ui.TimestampedModel
import java.util.Calendar
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.timetable.managers.TimetableViewModel
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout
import pl.edu.velvaro.mobilny.usosapi.getUserTimetable
import timetable.DateRange
import utils.DateUtils

/**
 * The signed-in user's timetable, from today, with the day and week tabs; entries coloured by class
 * type open their dialog.
 */
class TimetableFragment :
    UsosFragment<TimetableFragment.UserTimetableViewModel, TimetableFragment.UserTimetable>(UserTimetableViewModel::class),
    TimetablePage {
    /**
     * The timestamp defaults to the moment the model is created.
     */
    class UserTimetable(val timetable: TimetableSnapshot, override var lastUpdateTimestampMs: Long = System.currentTimeMillis()) :
        TimestampedModel

    class UserTimetableViewModel(arguments: Bundle) : UsosViewModel<UserTimetable>(arguments), TimetableViewModel {
        override var selectedDate: Calendar? = null
        /**
         * The cache is off, so the timetable is always fetched anew.
         */
        override val isCacheEnabled = false

        override suspend fun loadData(): UserTimetable {
            // Today at midnight, moved by DateUtils to the start of its week.
            val from = Calendar.getInstance().apply { DateUtils.clearTime(this); DateUtils.startOfWeek(this) }
            // Thirteen days later, so the range spans fourteen days counting both ends.
            val to = (from.clone() as Calendar).apply { add(Calendar.DATE, 13) }
            return UserTimetable(TimetableSnapshot(from, to, getUserTimetable(from, to)))
        }

        override suspend fun loadTimetable(from: Calendar, to: Calendar) {
            // A request that comes before the first load is ignored.
            val timetable = model.value?.timetable ?: return
            // The range widens to cover both, so a snapshot of days 1–14 plus a request for days
            // 15–21 gives 1–21. distinct drops blocks that are equal to ones already held, so a
            // day fetched twice is not listed twice.
            model.value = UserTimetable(timetable.copy(dateFrom = minOf(from, timetable.dateFrom), dateTo = maxOf(to, timetable.dateTo),
                activities = (timetable.activities + getUserTimetable(from, to)).distinct()))
        }
    }

    private lateinit var page: View
    /**
     * Kept so that binding again after a load redraws with the same filter.
     */
    private var filter = DateRange.TODAY

    override val fragment: UsosFragment<*, *> = this
    /**
     * These getters look the view up on each access, so page must already be inflated.
     */
    override val todayView: TextView get() = page.findViewById(R.id.textViewToday)
    override val tomorrowView: TextView get() = page.findViewById(R.id.textViewTomorrow)
    override val weekView: TextView get() = page.findViewById(R.id.textViewWeek)
    override val dateView: TextView get() = page.findViewById(R.id.textViewDate)
    override val nextWeekView: TextView get() = page.findViewById(R.id.textViewNextWeek)
    override val anotherWeekView: TextView get() = page.findViewById(R.id.textViewAnotherWeek)
    override val scrollView: HorizontalScrollView get() = page.findViewById(R.id.horizontalScrollView)
    override val pageLayout: TimetablePageLayout get() = page.findViewById(R.id.layout)
    override val options = TimetablePage.PageOptions(false, true, true)
    override val timetableViewModel: TimetableViewModel get() = viewModel
    override val hasBottomNav = true
    override val titleRes = R.string.fragment_timetable_title
    override val navigationItemId = R.id.nav_none

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        page = inflater.inflate(R.layout.fragment_timetable, swipeRefreshLayout, false)
        createTimetablePage()
        return page
    }

    override fun bindModel(model: UserTimetable) {
        // updateTimetable is called with the snapshot as its receiver, using the current filter.
        model.timetable.apply { updateTimetable(filter) }
    }

    override fun reload() = refresh(true)

    override fun loadData() {
        // launchWhenStarted runs the action only while the fragment is at least started and
        // suspends it when the fragment stops.
        lifecycleScope.launchWhenStarted { LoadTimetableAction(this@TimetableFragment)() }
    }

    override fun onFilterSelected(filter: DateRange?) = reloadFilter(filter)

    override fun applyFilter(filter: DateRange, model: TimestampedModel?) {
        this.filter = filter
        (model as UserTimetable?)?.timetable?.apply { updateTimetable(filter) }
    }

    /**
     * TODAY counts as the default, matching the filter's starting value.
     */
    override fun isDefaultFilter(filter: DateRange) = filter == DateRange.TODAY

    override fun buildEntries(activities: List<TimetableBlock>, model: TimetableSnapshot): List<TimetableEntry> =
        TimetableEntry.TimetableEntryFactory.create(activities, model.dateFrom, model.dateTo, model.displaySettings)
}
