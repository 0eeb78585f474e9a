/*
 * Shows the details of one class group: a header view above a participant list holds the course
 * name, class type and group, term, lecturers, attendance and meetings. createMainView inflates
 * the layout, wraps it in a DualListBinding and attaches the header, with its meeting filter
 * controls, to the second list. It must run before bindModel and showMeetings, because both read
 * the lateinit header. bindModel fills the header from a ClassGroupDetails and installs the
 * participant adapter. showMeetings rebuilds only the meetings section, and showContent calls it
 * with the same arguments.
 */
package pl.edu.velvaro.mobilny.GroupsModule

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bindings.DualListBinding
import participants.addMeetingsToCalendar
import participants.CancelPlanClickListener
import participants.ConfirmPlanClickListener
import participants.MultiActionClickListener
import participants.MultiMenuClickListener
import participants.MultiOptionClickListener
import participants.MultiTargetClickListener
import participants.OpenUserDisplayAction
import participants.ParticipantAdapter
import participants.ParticipantItem
import participants.PersonMenuHandler
import participants.SelectTabClickListener
import participants.AttendanceListsClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import models.ClassGroupDetails
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupViewModel
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import utils.DateUtils
import utils.FragmentNavigator
import utils.GenderStringResource
import utils.DisplayText
import java.text.SimpleDateFormat
import java.util.Locale

class GroupFragment : UsosFragment<GroupViewModel, ClassGroupDetails>(GroupViewModel::class) {

    /**
     * Set once in createMainView. Reading it earlier throws UninitializedPropertyAccessException,
     * so every later method depends on that call having run.
     */
    lateinit var header: View
    lateinit var binding: DualListBinding
    /**
     * The inflated root is cast to ListView and passed as both lists of the binding, so the
     * fragment_group root must be a ListView or the cast throws. The returned view is
     * binding.firstList.
     */
    override fun createMainView(inflater: LayoutInflater, container: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        val courseUnitId = arguments?.getString("COURSE_UNIT_ID")
        val groupNumber = arguments?.getString("GROUP_NUMBER")

        val layout = inflater.inflate(
                R.layout.fragment_group,
                container,
                false
        )
        // The layout is added to the refresh container only when one is given; with a null
        // container the view is still built and returned.
        container?.addView(layout)
        binding = DualListBinding(layout as ListView, layout)
        val headerInflater: LayoutInflater = LayoutInflater.from(requireContext())

        // The header takes its layout params from secondList without being attached to it. It
        // joins the list only through addHeaderView below.
        header = headerInflater.inflate(R.layout.fragment_group_header, binding.secondList, false)
        val incomingMeetingsFilter: TextView = header.findViewById(R.id.incomingMeetingsFilter)
        val allMeetingsFilter: TextView = header.findViewById(R.id.allMeetingsFilter)
        val imageButtonAddAllMeetings: ImageButton = header.findViewById(R.id.imageButtonAddAllMeetings)

        // Starting state: the upcoming filter is selected and the add-all button is hidden.
        // INVISIBLE keeps its space, so the header does not shift when the button appears.
        incomingMeetingsFilter.isSelected = true
        imageButtonAddAllMeetings.visibility = View.INVISIBLE
        incomingMeetingsFilter.setOnClickListener(SelectTabClickListener(incomingMeetingsFilter, allMeetingsFilter, imageButtonAddAllMeetings, this))
        allMeetingsFilter.setOnClickListener(MultiOptionClickListener(0, incomingMeetingsFilter, allMeetingsFilter, imageButtonAddAllMeetings, this))
        imageButtonAddAllMeetings.setOnClickListener(MultiMenuClickListener(this, 0))

        // Added as a non-selectable header here, before bindModel sets the adapter. The header
        // therefore stays the first row of the participant list.
        binding.secondList.addHeaderView(header, null, false)

        return binding.firstList
    }

    /**
     * Fills every header section from the model and replaces the participant adapter. Because it
     * calls showMeetings with showAll false, each rebind returns the meetings section to the
     * upcoming view.
     */
    override fun bindModel(model: ClassGroupDetails) {


        // Stays empty when the group has no class type
        val courseTypeAndGroupText = model.classType?.let { classType ->
            listOfNotNull(
                    DisplayText.localize(classType),
                    (if (model.groupNumber.isBlank()) "" else model.groupNumber).let {
                        // A blank group number becomes an empty string but is still formatted, so
                        // the group part is never null. listOfNotNull can only drop a null
                        // localized class type, leaving the group text on its own.
                        requireContext().resources.getString(R.string.fragment_groups_list_group_text, it)
                    }
            ).joinToString(", ")
        } ?: ""
        val textViewCourseName: TextView = header.findViewById(R.id.textViewCourseName)
        val classTypeContainer: LinearLayout = header.findViewById(R.id.classTypeContainer)

        textViewCourseName.text = DisplayText.localize(model.courseName)

        header.findViewById<TextView>(R.id.textViewClasstypeAndGroup).text = courseTypeAndGroupText

        val courseId = model.courseId
        // The course and term ids are stored as view tags on the container that
        // MultiTargetClickListener receives.
        header.findViewById<LinearLayout>(R.id.classTypeContainer).apply {
            setTag(R.id.course_id, courseId)
            setTag(R.id.term_id, model.termId)
        }.setOnClickListener(MultiTargetClickListener(0, this, classTypeContainer))
        FragmentNavigator.setupItem(classTypeContainer, requireContext(), true)
        header.findViewById<TextView>(R.id.textViewTerm).text = DisplayText.localize(model.termName)
        val textViewCourseId = header.findViewById<TextView>(R.id.textViewCourseId)
        (if (courseId.isNotBlank()) courseId else "").also { shownCourseId ->
            textViewCourseId.text = shownCourseId
        }
        header.findViewById<View>(R.id.imageButtonGroupMail).setOnClickListener(MultiActionClickListener(this, 0))
        val lecturers = model.lecturers

        val layoutLecturersContainer: LinearLayout = header.findViewById(R.id.layoutLecturersContainer)
        val textViewLecturersText: TextView = header.findViewById(R.id.textViewLecturersText)


        // Both branches clear the container, so repeated binds replace the lecturer views instead
        // of adding more.
        if(lecturers.isEmpty()){
            layoutLecturersContainer.removeAllViews()
            textViewLecturersText.visibility = View.GONE
        }else{
            textViewLecturersText.visibility = View.VISIBLE

            layoutLecturersContainer.removeAllViews()
            // Ordering follows the lecturer type's own compareTo. Each lecturer gets a PersonView
            // with mail and profile click handlers.
            lecturers
                    .sorted()
                .forEach {
                    val view = PersonView(requireContext())
                    view.setPerson(it)
                    view.setOnMailClickListener(PersonMenuHandler(view, this))
                    view.setOnPersonClickListener(OpenUserDisplayAction(this))
                    layoutLecturersContainer.addView(view)
                }

            // The attendance group is shown only when the model reports attendance and the
            // Attendance feature is enabled.
            val attendanceVisible = model.hasAttendance && FeaturesChecker.isEnabled(Feature.Module.Attendance)
            header.findViewById<View>(R.id.attendanceGroup).visibility = if (attendanceVisible) View.VISIBLE else View.GONE
            val textViewAttendance = header.findViewById<TextView>(R.id.textViewAttendance)
            val numberOfAbsence = model.absenceCount
            // The absence count is appended to the title only when positive: 3 gives "title (3)",
            // while 0 gives the bare title. The overlay listener is the same either way.
            if (numberOfAbsence > 0) {
                textViewAttendance.text = requireContext().getString(R.string.attendance_list_title) + " ($numberOfAbsence)"
                header.findViewById<View>(R.id.attendanceClickOverlay).setOnClickListener(AttendanceListsClickListener(this, model, 0))
            } else {
                textViewAttendance.text = requireContext().getString(R.string.attendance_list_title)
                header.findViewById<View>(R.id.attendanceClickOverlay).setOnClickListener(AttendanceListsClickListener(this, model, 0))
            }
        }

        showMeetings(model, false)


        // Participants are sorted by their natural order and wrapped as ParticipantItem rows for
        // the adapter.
        val participantsItems = model.participants
                    .sorted()
                .map { ParticipantItem(it, requireContext()) }.toTypedArray()

        val adapter = ParticipantAdapter(requireContext(), parentFragmentManager, participantsItems)

        val textViewParticipantsText: TextView? = header.findViewById(R.id.textViewParticipantsText)
        val separator: View? = header.findViewById(R.id.separator4)

        // These two views are looked up as nullable. If one is absent from the header layout, the
        // safe calls skip it instead of throwing.
        if (participantsItems.isEmpty()) {
            textViewParticipantsText?.visibility = View.GONE
            separator?.visibility = View.GONE
        } else {
            textViewParticipantsText?.visibility = View.VISIBLE
            separator?.visibility = View.VISIBLE
        }
        // Assigning a new adapter on every bind replaces the previous participant rows.
        binding.secondList.adapter = adapter
    }

    @Suppress("UNCHECKED_CAST")
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Whatever the request code or grant results, this starts addMeetingsToCalendar(false) in
        // lifecycleScope. That scope cancels the work once the fragment's lifecycle is destroyed.
        lifecycleScope.launch { addMeetingsToCalendar(false) }
    }

    override val titleRes = R.string.fragment_course_group_titile

    override val navigationItemId = R.id.nav_none

    fun showContent(group: ClassGroupDetails, showAll: Boolean) = showMeetings(group, showAll)

    /**
     * Rebuilds the meeting rows from scratch. Start times are parsed with the fixed English
     * pattern and shown as weekday, day, full month name and year in the device locale.
     */
    fun showMeetings(group: ClassGroupDetails, showAll: Boolean) {
        val oldFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val newFormat = SimpleDateFormat("E d MMMM yyyy", Locale.getDefault())




        val canSeeMeetings = FeaturesChecker.isEnabled(Feature.Module.Timetable)
        val layoutMeetingsContainer: LinearLayout = header.findViewById(R.id.layoutMeetingsContainer)
        val meetingsGroup: View? = header.findViewById(R.id.meetingsGroup)
        val textViewNoMeetings: TextView = header.findViewById(R.id.textViewNoMeetings)
        layoutMeetingsContainer.removeAllViews()

        // Without showAll only the next two upcoming meetings are listed
        val meetingsToDisplay = if (showAll) {
            group.meetings

        } else {
            // filterNot keeps the list's own order, and take(2) returns at most the first two that
            // are not past. A null meetings list stays null and is treated as empty below.
            group.meetings?.filterNot { DateUtils.isPast(it.startTime) }
                    ?.take(2)

        }

        meetingsToDisplay?.forEach {
            val inflater: LayoutInflater = LayoutInflater.from(requireContext())
            val v = inflater.inflate(R.layout.fragment_group_meeting, layoutMeetingsContainer, false)
            val timeRange: String = DateUtils.formatTimeRange(it.startTime, it.endTime) ?: ""
            // Each shown meeting needs a non-null startTime in the yyyy-MM-dd HH:mm:ss pattern; a
            // null value or failed parse makes the !! throw.
            v.findViewById<TextView>(R.id.textViewDate).text = newFormat.format(oldFormat.parse(it.startTime!!)!!)
            v.findViewById<TextView>(R.id.textViewTime).text = timeRange
            v.findViewById<ImageButton>(R.id.imageButtonCalendar).setOnClickListener(ConfirmPlanClickListener(this, 0))
            // Each of the two buttons carries its meeting as the view tag.
            v.findViewById<ImageButton>(R.id.imageButtonCalendar).tag = it
            v.findViewById<ImageButton>(R.id.imageButtonLocation).setOnClickListener(CancelPlanClickListener(this, 0))
            v.findViewById<ImageButton>(R.id.imageButtonLocation).tag = it
            // A missing room passes null into the room number format string.
            v.findViewById<TextView>(R.id.textViewRoomNumber).text = resources.getString(R.string.fragment_timetable_room_number, it.room?.number)
            v.findViewById<TextView>(R.id.textViewFaculty).text = DisplayText.localize(it.room?.facultyName)
            layoutMeetingsContainer.addView(v)
        }
        // The no-meetings text shows whenever the filtered list is null or empty.
        if (meetingsToDisplay.isNullOrEmpty()) {
            textViewNoMeetings.visibility = View.VISIBLE
            layoutMeetingsContainer.visibility = View.GONE
        } else {
            textViewNoMeetings.visibility = View.GONE
            layoutMeetingsContainer.visibility = View.VISIBLE
        }
        // This overrides the step above. With the Timetable feature off, or no meetings at all,
        // the whole section is hidden, so the no-meetings text appears only when meetings exist
        // but none pass the filter, such as when all are past in upcoming mode.
        if (!canSeeMeetings || group.meetings.isNullOrEmpty()) {
            meetingsGroup?.visibility = View.GONE
            textViewNoMeetings.visibility = View.GONE
            layoutMeetingsContainer.visibility = View.GONE
        } else {
            meetingsGroup?.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Pairs the male and female plural resources for the meetings confirmation text. The lint
         * suppression covers passing plural ids to this constructor.
         */
        @SuppressLint("ResourceType")
        val areYouSurePlurals = GenderStringResource(
            R.plurals.fragment_group_meetings_are_you_sure_male,
            R.plurals.fragment_group_meetings_are_you_sure_female
        )
    }
}
