/*
 * Shows one room's building details, room attributes and its timetable on a single page, acting as
 * a TimetablePage whose views and filter hooks the timetable logic drives. createMainView inflates
 * the binding and sets up the page first, then wires an expand toggle. Each bindModel call fills
 * the building, faculty, room and attribute views from a RoomPageModel and redraws the timetable
 * with the stored filter. The details block starts collapsed, showing only the room-number line,
 * and detailsExpanded decides which views bindModel and the toggle leave visible.
 */
package pl.edu.velvaro.mobilny.buildings

import android.os.Bundle
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bindings.FacultyRowBinding
import app.bindings.RoomTimetableBinding
import app.rooms.RoomPageModel
import timetable.DateRange
import app.timetable.LoadTimetableAction
import app.timetable.TimetablePage
import app.model.TimetableEntry
import app.timetable.entries.TimetableBlock
import app.timetable.entries.TimetableSnapshot
import app.ui.TimestampedModel
import utils.DisplayText
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.timetable.managers.TimetableViewModel
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class RoomTimetableFragment :
    UsosFragment<RoomTimetableViewModel, RoomPageModel>(RoomTimetableViewModel::class),
    TimetablePage {
    /**
     * Assigned in createMainView; any view getter below that runs before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RoomTimetableBinding

    override val fragment: UsosFragment<*, *> = this
    override val todayView: TextView
        get() = binding.textViewToday
    override val tomorrowView: TextView
        get() = binding.textViewTomorrow
    override val weekView: TextView
        get() = binding.textViewWeek
    override val dateView: TextView
        get() = binding.textViewDate
    override val nextWeekView: TextView
        get() = binding.textViewNextWeek
    override val anotherWeekView: TextView
        get() = binding.textViewAnotherWeek
    override val scrollView: HorizontalScrollView
        get() = binding.horizontalScrollView
    override val isRefreshEnabled: Boolean
        get() = false
    override val pageLayout: TimetablePageLayout
        get() = binding.layout

    override val options = TimetablePage.PageOptions(false, true, true)

    /**
     * Starts at TODAY, which isDefaultFilter treats as the default; both bindModel and applyFilter
     * render the timetable with this value.
     */
    private var filter: DateRange = DateRange.TODAY

    /**
     * Lazy because binding is lateinit and only assigned in createMainView, so these lists must not be
     * built before then.
     */
    val timetableViews = lazy {
        listOf(
            binding.textViewBuilding, binding.textViewBuildingAddress, binding.textViewBuildingCodes, binding.textViewCampusName,
            binding.iconBuilding,
            binding.viewSeparatorRoom,
            binding.textViewRoom, binding.textViewRoomNumber,
            binding.textViewFaculty, binding.viewSeparatorFaculty,
            binding.layoutFaculties,
            binding.iconFaculty
        )
    }

    /**
     * A subset of timetableViews, hidden on its own when the building lists no faculties.
     */
    private val facultyViews = lazy {
        listOf(
            binding.textViewFaculty, binding.viewSeparatorFaculty, binding.layoutFaculties, binding.iconFaculty
        )
    }

    /**
     * Kept apart from timetableViews so the toggle can show them as a group yet hide them again
     * for a room without attributes.
     */
    val attributeViews = lazy {
        listOf(
            binding.viewSeparatorAttributes,
            binding.iconAttributes,
            binding.textViewAttributes,
            binding.textViewAttributesList
        )
    }

    override val timetableViewModel: TimetableViewModel
        get() = viewModel

    /**
     * bindModel re-collapses the views only while this is false, so binding a new model keeps an
     * expanded block expanded.
     */
    var detailsExpanded: Boolean = false

    override fun bindModel(model: RoomPageModel) {
        val timetable = model.timetable
        // A null timetable leaves the current timetable display untouched.
        timetable?.apply {
            updateTimetable(filter)
        }
        val details = model.building
        if (details != null) {
            val faculties = details.faculties
            if (faculties.isNullOrEmpty()) {
                facultyViews.value.forEach { it.visibility = View.GONE }
            } else {
                // Clears old rows first, because bindModel can run several times and would
                // otherwise stack duplicate faculty rows.
                binding.layoutFaculties.removeAllViews()
                faculties.forEach { faculty ->
                    val row = FacultyRowBinding.inflate(
                        LayoutInflater.from(requireContext()),
                        binding.layoutFaculties,
                        false
                    )
                    // Only faculties with a non-empty id get a click listener opening
                    // FacultyDetailsFragment; the others are plain rows.
                    if (faculty.id.isNotEmpty()) {
                        row.root.setOnClickListener {
                            openFragment(
                                FacultyDetailsFragment.Args(faculty),
                                FacultyDetailsFragment()
                            )
                        }
                    }
                    row.textViewName.text = DisplayText.localize(faculty.name)
                    row.icon.visibility = View.GONE
                    binding.layoutFaculties.addView(row.root)
                }
            }

            binding.textViewCampusName.text = DisplayText.localize(details.campusName)
            // Example: id "A1" with a blank erpId yields one formatted code; both blank give an
            // empty list, joined to "", so the view is hidden.
            if (FeaturesChecker.isEnabled(Feature.ModuleElement.Map.BuildingId)) {
                val buildingCodes = listOfNotNull(
                    details.id.takeIf { it.isNotBlank() }
                        ?.let { requireContext().getString(R.string.fragment_map_building_id, it) },
                    details.erpId.takeIf { it.isNotBlank() }
                        ?.let { requireContext().getString(R.string.fragment_map_building_erp, it) }
                )
                binding.textViewBuildingCodes.text = TextUtils.join(", ", buildingCodes)
                binding.textViewBuildingCodes.visibility =
                    if (binding.textViewBuildingCodes.text.isNotBlank()) View.VISIBLE else View.GONE
            } else {
                binding.textViewBuildingCodes.visibility = View.GONE
            }
            // When details is null, this whole block is skipped and the building views keep their
            // earlier text.
            val address = details.address
            binding.textViewBuildingAddress.text = address
            binding.textViewBuildingAddress.visibility = if (address.isNotBlank()) View.VISIBLE else View.GONE
        }

        val room = model.room
        // A null room formats the string with an empty number.
        binding.textViewRoomWithNumber.text = requireContext().getString(
            R.string.fragment_buildings_selected_room_id,
            room?.number.orEmpty()
        )
        binding.textViewRoomNumber.text = room?.number
        // True only when room is non-null and its attributes are non-empty, which the !! calls in
        // the else branch rely on.
        val hasAttributes = !room?.attributes.isNullOrEmpty()
        if (!hasAttributes) {
            attributeViews.value.forEach { it.visibility = View.GONE }
        } else {
            val attributes = room!!.attributes!!
            // Example: attributes "Projector" with count 2 and "Whiteboard" with no count give "1.
            // Projector (2)" and "2. Whiteboard" on separate lines, assuming localize returns
            // those texts.
            binding.textViewAttributesList.text = TextUtils.join("\n", attributes.indices.map { index ->
                "${index + 1}. ${DisplayText.localize(attributes[index].description)}" +
                        if (attributes[index].count != null) " (${attributes[index].count})" else ""
            })
        }
        if (!detailsExpanded) {
            timetableViews.value.forEach { it.visibility = View.GONE }
            attributeViews.value.forEach { it.visibility = View.GONE }
            binding.textViewRoomWithNumber.visibility = View.VISIBLE
            binding.iconExpandDetails.contentDescription =
                requireContext().getString(R.string.accessibility_expand)
        }
    }

    override fun loadData() {
        // launchWhenStarted runs the block only while the lifecycle is at least STARTED,
        // suspending it otherwise.
        fragment.lifecycleScope.launchWhenStarted {
            LoadTimetableAction(this@RoomTimetableFragment)()
        }
    }

    override val titleRes: Int = R.string.fragment_timetable_room_title

    override fun onFilterSelected(filter: DateRange?) {
        reloadFilter(filter)
    }

    override fun applyFilter(filter: DateRange, model: TimestampedModel?) {
        // A non-null model of another type throws ClassCastException here; null passes the cast.
        model as RoomPageModel?
        this.filter = filter
        model?.timetable?.apply {
            updateTimetable(filter)
        }
    }

    override fun isDefaultFilter(filter: DateRange) = filter == DateRange.TODAY

    /**
     * The factory gets the snapshot's own date range and display settings, so entries match the
     * loaded period.
     */
    override fun buildEntries(
        activities: List<TimetableBlock>,
        model: TimetableSnapshot
    ) = TimetableEntry.TimetableEntryFactory.create(activities, model.dateFrom, model.dateTo, model.displaySettings)

    override val navigationItemId: Int = R.id.nav_none

    /**
     * Passes true to refresh even though isRefreshEnabled reports false.
     */
    override fun reload() {
        refresh(true)
    }

    override fun createMainView(inflater: LayoutInflater, layout: SwipeRefreshLayout?, bundle: Bundle?): View {
        // Must come before createTimetablePage, because the TimetablePage view getters read
        // binding.
        binding = RoomTimetableBinding.inflate(inflater, layout, false)
        createTimetablePage()
        binding.iconExpandDetails.setOnClickListener {
            detailsExpanded = !detailsExpanded
            // The transition focuses on the faculty list when expanding and on the root's middle
            // when collapsing.
            val focus = if (detailsExpanded) middleOfView(binding.layoutFaculties) else binding.root.middleOfView()
            // Started before the visibility changes, so those changes are animated.
            TransitionManager.beginDelayedTransition(binding.root, getEnlargeTransition(focus))
            if (detailsExpanded) {
                timetableViews.value.forEach { it.visibility = View.VISIBLE }
                attributeViews.value.forEach { it.visibility = View.VISIBLE }
                // What the room or its building leaves empty stays hidden, as bindModel hid it.
                val page = viewModel.model.value
                if (page?.room?.attributes.isNullOrEmpty()) attributeViews.value.forEach { it.visibility = View.GONE }
                if (page?.building?.faculties.isNullOrEmpty()) facultyViews.value.forEach { it.visibility = View.GONE }
                // Address and codes stay hidden when bindModel left them blank, matching its own
                // rule.
                listOf(binding.textViewBuildingAddress, binding.textViewBuildingCodes).forEach { if (it.text.isBlank()) it.visibility = View.GONE }
                binding.textViewRoomWithNumber.visibility = View.GONE
                binding.iconExpandDetails.contentDescription =
                    requireContext().getString(R.string.accessibility_collapse)
            } else {
                // Mirrors the collapsed branch of bindModel, so both paths leave the same views
                // visible.
                timetableViews.value.forEach { it.visibility = View.GONE }
                attributeViews.value.forEach { it.visibility = View.GONE }
                binding.textViewRoomWithNumber.visibility = View.VISIBLE
                binding.iconExpandDetails.contentDescription =
                    requireContext().getString(R.string.accessibility_expand)
            }
        }
        return binding.root
    }

    override val hasBottomNav: Boolean = true
}
