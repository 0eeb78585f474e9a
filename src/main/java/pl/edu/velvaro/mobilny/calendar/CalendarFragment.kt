/*
 * Shows a month calendar that marks each day with entry-type icons and a color, plus a faculty
 * picker and a list of the tapped day's entries. createMainView resolves the views, registers this
 * fragment as the calendar's event loader and day-click listener target, and hands calendarData to
 * the view model so both share one cache. bindModel rebuilds the faculty radio buttons for each
 * new state, then clears and refreshes the calendar. loadEvents spreads every entry over the days
 * it spans, merges them into calendarData.entriesByDay and returns icons and colors per day;
 * onDayClick reads that cache, and onLoadError turns API failures into a login prompt or a
 * snackbar.
 */
package pl.edu.velvaro.mobilny.calendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import com.github.domyn.colorfulcalendar.AsyncCalendarView
import com.github.domyn.colorfulcalendar.MonthView
import com.google.android.material.snackbar.Snackbar

import app.bindings.CalendarBinding

import app.ui.TimestampedModel

import utils.DateUtils
import utils.FragmentNavigator
import utils.DisplayText


import java.util.Calendar

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.needLogin

import ui.calendar.CalendarData
import ui.calendar.CalendarEntriesState
import ui.calendar.CalendarUpdateLambda
import ui.calendar.EntryListAdapter
import ui.calendar.EntryTypeResources
import ui.calendar.FacultiesToggleListener
import ui.calendar.FacultyRadioChangeListener

/**
 * Implements MonthView.OnDayClickListener for day taps and AsyncCalendarView.EventLoadHandler so
 * the calendar view can ask this fragment for each range's events and errors.
 */
class CalendarFragment : UsosFragment<CalendarViewModel, CalendarEntriesState>(CalendarViewModel::class), MonthView.OnDayClickListener, AsyncCalendarView.EventLoadHandler {
    lateinit var binding: CalendarBinding
    /**
     * Holds rangeStart and rangeEnd, used to clamp entry dates, and entriesByDay, the per-day
     * cache filled by loadEvents and read by onDayClick.
     */
    val calendarData = CalendarData()

    override fun createMainView(inflater: LayoutInflater, parent: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        // loadEvents() and bindModel() use this field, so it must be set before the calendar starts
        // loading.
        context = requireContext()
        // The view model gets the same CalendarData instance, so entriesByDay filled in loadEvents() is
        // what onDayClick() reads.
        viewModel.calendarData = calendarData
        // Inflated without attaching; the root must be a NestedScrollView because it is cast to
        // one when the binding is built.
        val itemsView = inflater.inflate(R.layout.fragment_calendar, parent, false)
        // Resolve every required child view; the id of the first missing one is reported
        var missingId = R.id.calendarNoFaculties
        // missingId is advanced before each lookup, so when a lookup returns null it names exactly
        // that view, and the elvis below throws with its resource name.
        binding = run bind@{
            // calendarNoFaculties is only checked for presence; it is not passed into
            // CalendarBinding.
            ViewBindings.findChildViewById<LinearLayout>(itemsView, R.id.calendarNoFaculties) ?: return@bind null
            missingId = R.id.calendarView
            val calendarView = ViewBindings.findChildViewById<AsyncCalendarView>(itemsView, R.id.calendarView)
                    ?: return@bind null
            missingId = R.id.facultiesListScrollView
            val facultiesListScrollView = ViewBindings.findChildViewById<ScrollView>(itemsView, R.id.facultiesListScrollView)
                    ?: return@bind null
            missingId = R.id.facultySelector
            val facultySelector = ViewBindings.findChildViewById<CardView>(itemsView, R.id.facultySelector)
                    ?: return@bind null
            missingId = R.id.imageViewArrow
            val imageViewArrow = ViewBindings.findChildViewById<ImageView>(itemsView, R.id.imageViewArrow)
                    ?: return@bind null
            missingId = R.id.listView
            val listView = ViewBindings.findChildViewById<RecyclerView>(itemsView, R.id.listView)
                    ?: return@bind null
            missingId = R.id.radioGroup
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(itemsView, R.id.radioGroup)
                    ?: return@bind null
            missingId = R.id.textViewFacultyText
            val textViewFacultyText = ViewBindings.findChildViewById<TextView>(itemsView, R.id.textViewFacultyText)
                    ?: return@bind null
            CalendarBinding(
                    itemsView as NestedScrollView,
                    calendarView,
                    facultiesListScrollView,
                    facultySelector,
                    imageViewArrow,
                    listView,
                    radioGroup,
                    textViewFacultyText
            )
        } ?: throw NullPointerException(
                "Missing required view with ID: " + itemsView.resources.getResourceName(missingId)
        )
        with(binding) {
            // The RecyclerView needs a layout manager before the adapter set in onDayClick can
            // show rows.
            listView.layoutManager = LinearLayoutManager(inflater.context)

            calendarView.setEventLoadHandler(this@CalendarFragment)
            val properties = calendarView.properties
            CalendarUpdateLambda(this@CalendarFragment).invoke(properties)
            properties.monthView.setOtherMonthDaysShown(false)

            radioGroup.setOnCheckedChangeListener(
                    FacultyRadioChangeListener(this@CalendarFragment)
            )

            facultySelector.setOnClickListener(
                    FacultiesToggleListener(this@CalendarFragment)
            )
            // Returns the NestedScrollView root from inside with(binding), ending createMainView.
            return root
        }
    }

    override fun bindModel(model: CalendarEntriesState) {
        with(binding) {
            // With no faculties the selector is hidden and any radio buttons from an earlier state
            // are left as they were.
            if (model.faculties.isNotEmpty()) {
                // Cleared first so repeated bindModel calls do not pile up duplicate buttons.
                radioGroup.removeAllViews()
                for (i in model.faculties.indices) {
                    radioGroup.addView(
                            (LayoutInflater.from(context).inflate(
                                    R.layout.fragment_survey_radio_button,
                                    radioGroup,
                                    false
                            ) as RadioButton)
                            .apply {
                                text = DisplayText.localize(model.faculties[i].name)
                                // A generated id gives each button a unique id so
                                // radioGroup.check() can select it.
                                id = View.generateViewId()
                                // The tag holds the faculty's index in model.faculties; the extra
                                // registrations button below uses -1.
                                tag = i
                            }
                    )
                }
                // Add element of R btn to switch into user calendar
                radioGroup.addView(
                        (LayoutInflater.from(context).inflate(
                                R.layout.fragment_survey_radio_button,
                                radioGroup,
                                false
                        ) as RadioButton)
                        .apply {
                            text = context.getString(R.string.fragment_calendar_my_registrations)
                            id = View.generateViewId()
                            tag = -1
                        }
                )
                // Selects the first button, which is faculty 0, matching the text set next;
                // RadioGroup.check notifies the FacultyRadioChangeListener set in createMainView.
                radioGroup.check(radioGroup.getChildAt(0).id)
                //setting faculty view text
                textViewFacultyText.text =
                        DisplayText.localize(model.faculties[0].name)
                facultySelector.visibility = View.VISIBLE
            } else {
                facultySelector.visibility = View.GONE
            }
        }
        // Runs whether or not there are faculties, dropping events already drawn before the
        // calendar refreshes.
        binding.calendarView.clearEvents()
        binding.calendarView.refresh(false)
    }

    /**
     * Each entry gets one map key per covered day, with dates parsed by DATE_FORMAT and time
     * cleared so keys are midnight values; a missing or too-early start becomes rangeStart and a
     * missing or too-late end becomes rangeEnd. Example: an entry from the 3rd to the 5th inside
     * the range yields keys for the 3rd, 4th and 5th.
     */
    override suspend fun loadEvents(start: Calendar, end: Calendar): Pair<Map<Calendar, List<Drawable>>, Map<Calendar, Int>> {
        val entries = viewModel.loadEntries(start, end)
        val eventsMap: MutableMap<Calendar, HashSet<CalendarEntry>> = HashMap()
        with(calendarData) {
            for (entry in entries) {
                var beginCal = entry.startDate?.let { DateUtils.parse(it, CalendarData.DATE_FORMAT) }
                        ?.apply { DateUtils.clearTime(this) }
                if (beginCal == null || beginCal < rangeStart) {
                    beginCal = rangeStart.clone() as Calendar
                }
                var endCal = entry.endDate?.let { DateUtils.parse(it, CalendarData.DATE_FORMAT) }
                        ?.apply { DateUtils.clearTime(this) }
                if (endCal == null || endCal > rangeEnd) {
                    endCal = rangeEnd.clone() as Calendar
                }

                // do-while records the start day at least once even when it is after endCal; such
                // days are dropped by the start..end filter if outside the requested range.
                do {
                    // A clone is the key because beginCal itself is advanced below and would
                    // otherwise change keys already stored.
                    val current = beginCal.clone() as Calendar
                    if (!eventsMap.containsKey(current)) {
                        eventsMap[current] = HashSet()
                    }
                    eventsMap[current]!!.add(entry)
                    beginCal.add(Calendar.DATE, 1)
                } while (beginCal <= endCal)
            }
        }

        // Keeps only days within the requested start..end, since clamping uses the wider
        // rangeStart..rangeEnd.
        val newMap = eventsMap.filterKeys { it in start..end }
        // This merges into the cache that onDayClick() reads. Days loaded by earlier calls stay.
        calendarData.entriesByDay.putAll(newMap)

        // Icons follow the entries' sort order; entry types with no icon are skipped and repeated
        // icons are removed so each type shows once per day.
        val drawables = newMap.mapValues { entry ->
            entry.value.sorted()
                    .mapNotNull { EntryTypeResources.getIconRes(it.entryType) }
                    .distinct()
                    .mapNotNull { context.resources.getDrawable(it, context.theme) }
        }


        // The day's color comes from the first entry in the same sort order, so that entry's type
        // decides the color.
        val priorities = newMap.mapValues { entry ->
            EntryTypeResources.getColor(context, entry.value.minOrNull()?.entryType)
        }

        return drawables to priorities
    }

    /**
     * Set in createMainView from requireContext(); reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    override val titleRes: Int = R.string.fragment_calendar_title
    override val navigationItemId: Int = R.id.nav_calendar
    override val isRefreshEnabled: Boolean = false

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onDayClick(date: Calendar) {
        // The lookup only matches keys from loadEvents if date is also a midnight value; a day
        // with no entries gives an empty list.
        val entries = calendarData.entriesByDay[date].orEmpty().sorted()
        binding.listView.adapter = EntryListAdapter(entries, requireContext(), this)
        // Scrolls the page to the bottom so the list below the calendar comes into view.
        binding.root.fullScroll(View.FOCUS_DOWN)
    }

    override fun onLoadError(throwable: Exception, startDate: Calendar, endDate: Calendar) {
        // The first matching branch wins, so the specific API types are tested before
        // ApiException; any other exception is rethrown.
        when (throwable) {
            is ApiAuthenticationException -> needLogin(context)
            is ApiFailureException -> FragmentNavigator.showSnackbar(
                    wrapperBinding.root, R.string.message_response_error, Snackbar.LENGTH_SHORT
            )
            is ApiTechnicalBreakException -> FragmentNavigator.showSnackbar(
                    wrapperBinding.root, R.string.technical_break, Snackbar.LENGTH_SHORT
            )
            is ApiException -> FragmentNavigator.showSnackbar(
                    wrapperBinding.root,
                    throwable.message ?: getString(R.string.message_response_error),
                    Snackbar.LENGTH_SHORT
            )
            else -> throw throwable
        }
    }
}
