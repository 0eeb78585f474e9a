/*
 * Shows one course's details and its weekly timetable in a single scrolling screen. createMainView
 * inflates the layout into the shared binding, which every later step writes to, so it must run
 * before bindModel or bindTimetable. bindModel fills the text sections and the coordinator,
 * lecturer and attribute rows, then draws the current week through bindTimetable. While building
 * rows, the code stores URLs, activities and coordinates as view tags, and onClick reads them
 * back, choosing its action by the clicked view's id. navigateToPickWeek redraws the timetable for
 * another week in a coroutine, with the refresh indicator shown until loading ends.
 */
package pl.edu.velvaro.mobilny.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.course.HtmlTextFormatter
import app.course.CourseTimetableLoader
import app.course.NextWeekClickListener
import app.course.PersonViewFactory

import databinding.FragmentCourseBinding

import app.handlers.CourseClickListener
import app.handlers.LicenseClickListener
import app.handlers.SplashClickListener

import listeners.FacultyClickListener

import model.CourseActivity
import model.CourseDetails

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

import utils.ActivityLauncher
import utils.DateUtils
import utils.DisplayText
import utils.FragmentNavigator

import java.util.Calendar

/**
 * Displays CourseDetails supplied through CourseViewModel, and acts as the click listener for the
 * homepage row, each activity's calendar button and each activity's location button.
 */
class CourseFragment: UsosFragment<CourseViewModel, CourseDetails>(CourseViewModel::class), View.OnClickListener {

    /**
     * Assigned only in createMainView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCourseBinding

    override val titleRes: Int = R.string.fragment_group_course

    override val navigationItemId: Int = R.id.nav_none


    // Creating main view

    override fun createMainView(inflater: LayoutInflater, parent: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        // The layout is attached to the refresh container here, and binding.root is returned as
        // the main view.
        binding = FragmentCourseBinding.inflate(inflater, parent, true)
        binding.scrollView.isSmoothScrollingEnabled = true
        // Each week chooser gets its own listener; bindTimetable later compares their ids with its
        // weekChooser argument to mark the selected one.
        binding.timetableChooserWeek.setOnClickListener(CourseClickListener(this, 1))
        binding.timetableChooserNextWeek.setOnClickListener(NextWeekClickListener(this))
        binding.timetableChooserAnotherWeek.setOnClickListener(SplashClickListener(this, 1))

        return binding.root
    }


    // Binding views with data

    override fun bindModel(model: CourseDetails) {

        val course = model
        val homepage = course.homepageUrl
        val courseName = course.name
        val courseId = course.id
        val facultyName = course.facultyName
        val coordinator = course.coordinator
        val description = course.description
        val fallbackDescription = course.fallbackDescription
        val bibliography = course.bibliography
        val practicalPlacement = course.practicalPlacement
        val assessmentCriteria = course.assessmentCriteria
        val effects = course.effects

        with(binding) {

            // Runs only for a non-null homepage; the URL is kept as the container's tag so onClick
            // can open it later.
            homepage?.let {
                layoutHomepageContainer.setTag(it)
                layoutHomepageContainer.visibility = View.VISIBLE
                textViewHomepage.visibility = View.VISIBLE
                textViewHomepage.text = it

                layoutHomepageContainer.setOnClickListener(this@CourseFragment)
                FragmentNavigator.setupItem(layoutHomepageContainer, requireContext(), true)
            }

            textViewCourseName.text = DisplayText.localize(courseName)
            // A missing course id is shown as an empty string rather than "null".
            textViewCourseId.text = courseId ?: ""

            textViewFacultyName.text = DisplayText.localize(facultyName)
            facultyNameContainer.setOnClickListener(FacultyClickListener(1, course, this@CourseFragment))
            FragmentNavigator.setupItem(facultyNameContainer, requireContext(), true)

            // The fallback description is shown only when the main one is empty
            val sections = listOf(
                courseDescription to (DisplayText.localize(description).ifEmpty { null }
                    ?: DisplayText.localize(fallbackDescription)),
                binding.bibliography to DisplayText.localize(bibliography),
                assessment to DisplayText.localize(assessmentCriteria),
                binding.effects to DisplayText.localize(effects),
                binding.practicalPlacement to DisplayText.localize(practicalPlacement)
            )

            // A section is hidden when its localized text is empty, but its content is still set.
            // For example, if the description localizes to "" and the fallback to "Opis", the
            // description section shows "Opis".
            for (section in sections) {
                section.component1().visibility = if (section.component2().isNotEmpty()) View.VISIBLE else View.GONE
                section.component1().content = HtmlTextFormatter.invoke(section.component2())
            }

            // This runs after the let block, so an empty homepage string still hides the container
            // even though the block just made it visible.
            layoutHomepageContainer.visibility = if (homepage.isNullOrEmpty()) View.GONE
            else View.VISIBLE

            // The header text comes from the single coordinator value, while its visibility
            // further down depends on the coordinators list.
            textViewCoordinator.text = getString(
                R.string.fragment_course_coordinator,
                DisplayText.localize(coordinator)
            )

            // Lecturer names are joined with ", ", so two lecturers give "A B, C D".
            textViewLecturers.text = getString(
                R.string.fragment_course_lecturers,
                course.lecturers.joinToString(", ") { it.fullName }
            )

            // Rows from any earlier binding are removed first; otherwise binding the model again
            // would append a second copy of every row.
            binding.apply {
                // Removing views for coordinators, lecturers and attributes placed on the list
                listOf(
                    layoutCoordinatorsContainer,
                    layoutLecturersContainer,
                    layoutAttributesContainer
                ).forEach { it.removeAllViews() }

                val coordinatorsRows = course.coordinators
                val lecturersRows = course.lecturers
                val attributesRows = course.attributes

                if (coordinatorsRows.isEmpty()) {
                    textViewCoordinator.visibility = View.GONE
                }
                else textViewCoordinator.visibility = View.VISIBLE

                // The factory is called like a function, once per person, and each call returns a
                // view for that person.
                val createPersonView = PersonViewFactory(this@CourseFragment)
                coordinatorsRows.forEach { coordinator ->
                    val coordView: View = createPersonView(coordinator)
                    layoutCoordinatorsContainer.addView(coordView)
                }

                lecturersRows.forEach { lecturer ->
                    val lecView: View = createPersonView(lecturer)
                    layoutLecturersContainer.addView(lecView)
                }

                // The separator above the lecturers is shown or hidden together with the lecturers
                // header.
                if (lecturersRows.isEmpty()) {
                    textViewLecturers.visibility = View.GONE
                    viewSeparator6.visibility = View.GONE
                }
                else {
                    textViewLecturers.visibility = View.VISIBLE
                    viewSeparator6.visibility = View.VISIBLE
                }

                attributesRows.forEach { attribute ->
                    with(layoutInflater) {
                        val attrView: View = inflate(
                            R.layout.fragment_course_attribute,
                            layoutAttributesContainer,
                            false
                        )
                        val nameView: TextView = attrView.findViewById(R.id.textViewAttributeName)
                        val valuesView: TextView = attrView.findViewById(R.id.textViewAttributeValue)

                        nameView.text = DisplayText.localize(attribute.name)

                        // Every attribute must carry a non-null values list; the !! throws if one
                        // does not.
                        val values = attribute.values!!
                        var concatStr = ""
                        // Values are separated by a blank line. ["A", "B"] becomes "A\n\nB", and
                        // ["", "B"] becomes just "B", because no separator is added while the text
                        // is still empty.
                        values.forEach { value ->
                            if (concatStr.isNotEmpty() && values.size>1) {
                                concatStr += "\n\n"
                            }
                            concatStr += DisplayText.localize(value)
                        }
                        valuesView.text = concatStr

                        layoutAttributesContainer.addView(attrView)
                    }
                }
            }

            // The current time is passed as the week to show; bindTimetable changes this Calendar
            // in place.
            val calendar = Calendar.getInstance()
            bindTimetable(course.weekTimetable, R.id.timetableChooserWeek, calendar)
        }
    }

    /**
     * Chooses the action by the clicked view's id and reads only the tags that bindModel or
     * bindTimetable set on that view.
     */
    override fun onClick(view: View) {
        when {
            view.id == R.id.imageButtonLocation -> {
                val lat = view.getTag(R.id.latitude) as Float
                val lng = view.getTag(R.id.longitude) as Float
                val place = view.getTag(R.id.text) as String

                // A latitude or longitude of zero means no location, because bindTimetable stores
                // 0.0f when the room or its coordinates are missing; the map opens only when both
                // are non-zero.
                if (lat != 0F && lng != 0F) {
                    ActivityLauncher.openMap(lat, lng, place, requireContext())
                }
            }
            (view.id == R.id.imageButtonCalendar) -> {
                // The tag holds the CourseActivity that bindTimetable attached to this button.
                val activity = view.tag as CourseActivity?
                if (activity != null) {
                    // Course details must already be loaded in the view model; the !! throws
                    // otherwise.
                    val course = viewModel.courseDetails.value!!
                    val courseName = DisplayText.localize(course.name)

                    // If the group label resource reads "group", course "Algebra", group "Lecture"
                    // and number 2 give "Algebra - Lecture, group 2"; a null number leaves a
                    // trailing space.
                    var summary = "$courseName - ${DisplayText.localize(activity.group)}"
                    summary += ", ${requireContext().resources.getString(R.string.fragment_course_group_text)} ${activity.number ?: ""}"

                    // The location stays empty when the activity has no room.
                    var location = ""
                    val room = activity.room
                    if (room != null) {
                        location = "${DisplayText.localize(room.faculty)} - ${room.room ?: ""}"
                    }

                    val begTs = DateUtils.parseTimestamp(0L, activity.begin)
                    val endTs = DateUtils.parseTimestamp(0L, activity.end)

                    ActivityLauncher.addCalendarEvent(summary, location, begTs, endTs, requireContext())
                }
            }
            (view.id == R.id.layoutHomepageContainer) -> {
                // The tag is the homepage URL stored by bindModel.
                val url = view.tag as String?
                if (url != null) {
                    ActivityLauncher.openUrl(requireContext(), url)
                }
            }
        }
    }

    /**
     * Loads and shows the week of [weekToShow], with [weekChooser] selected. The week is not
     * limited by the course [startDate].
     */
    fun navigateToPickWeek(startDate: String?, weekChooser: Int, weekToShow: Calendar) {
        // The indicator is switched off only after load() returns, and launchWhenStarted holds the
        // work back until the fragment is at least STARTED.
        setRefreshing(true)
        lifecycleScope.launchWhenStarted { CourseTimetableLoader(weekToShow, this@CourseFragment, weekChooser).load(); setRefreshing(false) }
    }

    fun bindTimetable(
        courseActivities: List<List<CourseActivity>>,
        weekChooser: Int,
        weekToShow: Calendar
    ) {
        // Exits early when the fragment is leaving or detached, because requireContext below would
        // throw an IllegalStateException.
        if (isRemoving || isDetached || !isAdded) {
            return;
        }
        val timetableModuleEnabled: Boolean = FeaturesChecker.isEnabled(Feature.Module.Timetable)

        // All five timetable views share one rule: they are shown only when the arguments hold a
        // TERM_ID and the Timetable module is enabled.
        listOf(
            binding.textViewTimetableText,
            binding.timetableChooser,
            binding.textViewWeekRange,
            binding.textViewNoActivities,
            binding.layoutTimetableContainer
        ).forEach { view: View ->
            val timetableShown = this.arguments?.getString("TERM_ID") != null && timetableModuleEnabled
            view.visibility = if (timetableShown) View.VISIBLE else View.GONE
        }

        // The previous week's rows are cleared so switching weeks does not stack them.
        binding.layoutTimetableContainer.removeAllViews()

        // Only the chooser whose id equals weekChooser is selected; the others are deselected.
        binding.timetableChooserWeek.isSelected = weekChooser == R.id.timetableChooserWeek
        binding.timetableChooserNextWeek.isSelected = weekChooser == R.id.timetableChooserNextWeek
        binding.timetableChooserAnotherWeek.isSelected = weekChooser == R.id.timetableChooserAnotherWeek

        // The outer list index picks the day name from the days_of_week array, so that array needs
        // at least as many entries as the list, and days with no activities get no header.
        for (day in courseActivities.indices) {
            if (courseActivities[day].isNotEmpty()) {
                val activityContainer = binding.layoutTimetableContainer

                with(layoutInflater) {
                    val dayTitle: TextView = inflate(R.layout.fragment_course_day_of_week, binding.layoutTimetableContainer, false) as TextView
                    dayTitle.text = requireContext().resources.getStringArray(R.array.days_of_week)
                        .get(day)
                    activityContainer.addView(dayTitle)
                }

                courseActivities[day].forEach { activity: CourseActivity ->
                    with(layoutInflater) {
                        var courseActivity: View = inflate(R.layout.fragment_course_activity, binding.layoutTimetableContainer, false)
                        val activityTimeView: TextView = courseActivity.findViewById(R.id.textViewActivityTime)
                        val roomNumberView: TextView = courseActivity.findViewById(R.id.textViewRoomNumber)
                        val facultyView: TextView = courseActivity.findViewById(R.id.textViewFaculty)
                        val locationButton: ImageButton = courseActivity.findViewById(R.id.imageButtonLocation)
                        val typeLayout: RelativeLayout = courseActivity.findViewById(R.id.layoutClassType)
                        val calendarButton: ImageButton = courseActivity.findViewById(R.id.imageButtonCalendar)

                        // Null begin or end times become empty strings before formatting.
                        var begin: String = activity.begin ?: ""
                        var end: String = activity.end ?: ""
                        activityTimeView.text = DateUtils.formatTimeRange(begin, end);

                        var classType: TextView = courseActivity.findViewById(R.id.textViewClassType)
                        classType.text = DisplayText.localize(activity.group);

                        var groupNumberView: TextView = courseActivity.findViewById(R.id.textViewGroupNumber)
                        var groupNumber = requireContext().resources.getString(R.string.fragment_course_group_text) + " ";
                        groupNumber += activity.number ?: "";
                        groupNumberView.text = groupNumber;

                        // The activity is stored as the button's tag for the calendar branch of
                        // onClick.
                        calendarButton.setOnClickListener(this@CourseFragment)
                        calendarButton.setTag(activity)
                        typeLayout.setOnClickListener(LicenseClickListener(1, activity, this@CourseFragment))

                        val room = activity.room
                        if (room != null) {
                            roomNumberView.text = requireContext().resources.getString(
                                R.string.fragment_timetable_room_number, room.room ?: ""
                            )
                            facultyView.text = DisplayText.localize(room.faculty)
                            locationButton.setTag(R.id.text, DisplayText.localize(room.faculty))
                            // Missing coordinates are stored as 0.0f, which onClick treats as no
                            // location to open.
                            locationButton.setTag(
                                R.id.latitude,
                                room.coords?.latitude ?: 0.0f
                            )
                            locationButton.setTag(
                                R.id.longitude,
                                room.coords?.longitude ?: 0.0f
                            )
                        } else {
                            // Without a room, the texts are cleared and zero coordinates are
                            // stored, so a reused layout keeps no stale values and a location
                            // click does nothing.
                            roomNumberView.text = ""
                            facultyView.text = ""
                            locationButton.setTag(R.id.text, "")
                            locationButton.setTag(R.id.latitude, 0.0f)
                            locationButton.setTag(R.id.longitude, 0.0f)
                        }

                        locationButton.setOnClickListener(this@CourseFragment)
                        activityContainer.addView(courseActivity)
                    }
                }
            }
        }

        // The no-activities message appears only when the week added no rows and the timetable
        // section is visible; this replaces the visibility set earlier in the method.
        binding.textViewNoActivities.visibility = if (binding.layoutTimetableContainer.getChildCount() == 0 && binding.timetableChooser.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // The return value is ignored, so the call acts on weekToShow itself; the first formatted
        // date is taken from the adjusted Calendar.
        DateUtils.startOfWeek(weekToShow)
        val mondayDate = DateUtils.formatDate(weekToShow.getTime())
        // Adding six days moves the same Calendar to the week's last day, so the range runs from
        // day N to day N+6, and the caller's Calendar is left at that last day.
        weekToShow.add(Calendar.DATE, 6)
        val sundayDate = DateUtils.formatDate(weekToShow.getTime())

        binding.textViewWeekRange.text = getString(
            R.string.fragment_timetable_week_from, mondayDate, sundayDate
        )
    }

    companion object {
        const val ZERO = 0
    }

}
