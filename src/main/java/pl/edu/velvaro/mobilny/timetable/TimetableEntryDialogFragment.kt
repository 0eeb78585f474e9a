/*
 * Builds the detail dialog for one timetable entry. The constructor stores the entry, a flag for
 * hiding location and the entry's date in the fragment arguments, and onCreateDialog reads them
 * back through the three getters. It inflates the large activity layout, fills it through the view
 * binding from the entry's course, room, lecturers and times, and wraps it in an AlertDialog. Taps
 * on the location button, the add button, the panel and the room views are wired to listeners that
 * receive the entry's ids. With no entry the layout is shown unfilled, and with no attached
 * activity creating the dialog throws.
 */
package pl.edu.velvaro.mobilny.timetable

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.actions.ContextClickListener
import app.bindings.TimetableEntryDialogBinding
import app.handlers.SubjectColorMapper
import app.listeners.CourseClickListener
import app.listeners.LocationClickListener
import app.listeners.RoomClickListener
import app.model.TimetableEntry
import app.course.HtmlTextFormatter
import utils.DateUtils
import utils.DisplayText
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.tt.ActivityType
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import java.util.Calendar

/**
 * The defaults together with JvmOverloads also give a constructor with no arguments, which stores
 * a null entry, false and a null date.
 */
class TimetableEntryDialogFragment @JvmOverloads constructor(
    model: TimetableEntry? = null,
    hideLocation: Boolean = false,
    entryDate: Calendar? = null
) : DialogFragment() {
    init {
        // Kept in the arguments, so that the dialog made again (the screen turned) shows the same entry.
        arguments = bundleOf("ENTRY" to model, "HIDE_LOCATION" to hideLocation, "ENTRY_DATE" to entryDate)
    }

    /**
     * Each getter reads the arguments bundle again on every access rather than caching, and the
     * cast yields null when the stored value is null.
     */
    val model get() = requireArguments().getSerializable("ENTRY") as TimetableEntry?
    val hideLocation get() = requireArguments().getBoolean("HIDE_LOCATION")
    val entryDate get() = requireArguments().getSerializable("ENTRY_DATE") as Calendar?

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        activity?.let {
            val inflater: LayoutInflater = it.layoutInflater
            val builder: AlertDialog.Builder = AlertDialog.Builder(it)

            // The layout is inflated with no parent because the builder's dialog hosts it, which
            // is why the InflateParams lint warning is suppressed.
            val view: ViewGroup = inflater.inflate(
                R.layout.fragment_timetable_activity_view_big,
                null
            ) as ViewGroup

            // When the entry is null this whole block is skipped and the dialog shows the layout
            // exactly as inflated.
            model?.also { entry ->
                val room = entry.room
                val roomNumber = room?.number.orEmpty()
                // Missing coordinates become 0f, which the location check further down treats as
                // no position.
                val lat = room?.geo?.lat ?: 0f
                val lng = room?.geo?.lng ?: 0f

                val course = entry.course
                val courseId = course?.id
                val buildingId = room?.buildingId
                val roomId = room?.roomId

                // Meetings take their people from meetingLecturers, while every other type uses
                // lecturers.
                val isMeeting = entry.type === ActivityType.MEETING
                val lecturers =
                    if (isMeeting) {
                        entry.meetingLecturers
                    } else {
                        entry.lecturers
                    }

                val type = entry.type
                val subject = entry.subject

                val binding: TimetableEntryDialogBinding =
                    TimetableEntryDialogBinding.bind(view)

                // SubjectColorMapper is invoked as a function, and the colour it returns for this
                // subject becomes the dialog background.
                view.setBackgroundColor(SubjectColorMapper()(subject, view.context))
                view.contentDescription = view.context.getString(
                    R.string.fragment_timetable_dialog_accessibility
                )

                // A missing start or end time becomes an empty string, so the time line can read
                // "-10:15", or just "-" when both are missing.
                val startTime = entry.startTime
                    ?.let { DateUtils.parse(it) }
                    ?.let { DateUtils.formatDate(it.time, "HH:mm") }
                    .orEmpty()
                val endTime = entry.endTime
                    ?.let { DateUtils.parse(it) }
                    ?.let { DateUtils.formatDate(it.time, "HH:mm") }
                    .orEmpty()

                binding.textViewTime.text = "$startTime-$endTime"

                // Exams and meetings show a fixed localized label, and every other type shows the
                // subject text.
                binding.textViewClasstype.text =
                    when (type) {
                        ActivityType.EXAM ->
                            binding.textViewClasstype.context.getString(
                                R.string.fragment_timetable_element_exam_type
                            )
                        ActivityType.MEETING ->
                            binding.textViewClasstype.context.getString(
                                R.string.fragment_timetable_element_meeting_type
                            )
                        else -> subject
                    }

                // The spoken description differs from the visible label: for ordinary types it is
                // the entry's typeDescription passed through DisplayText.orDash, not the subject.
                binding.textViewClasstype.contentDescription =
                    when (type) {
                        ActivityType.EXAM ->
                            binding.textViewClasstype.context.getString(
                                R.string.fragment_timetable_element_exam_type_accessibility
                            )
                        ActivityType.MEETING ->
                            binding.textViewClasstype.context.getString(
                                R.string.fragment_timetable_element_meeting_type_accessibility
                            )
                        else ->
                            DisplayText.orDash(entry.typeDescription)
                    }

                val courseCode = course?.code.orEmpty()
                binding.textViewCourseCode.text = courseCode
                binding.textViewCourseCode.contentDescription =
                    binding.textViewCourseCode.context.getString(
                        R.string.fragment_timetable_dialog_course_code_accessibility,
                        courseCode
                    )

                // An empty code, for example from an entry without a course, removes the view from
                // the layout instead of leaving a blank line.
                binding.textViewCourseCode.visibility =
                    if (courseCode.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                binding.textViewCourseName.text =
                    if (isMeeting) {
                        DisplayText.orDash(entry.meetingName)
                    } else {
                        course?.name.orEmpty()
                    }

                // At most three lecturers are shown, one per <br> line, each as title, bold name
                // and suffix. The title gets a trailing space and the suffix a leading one only
                // when non-empty. With five lecturers the text is three lines plus a fourth line
                // "...", and HtmlTextFormatter turns the joined markup into display text.
                binding.textViewLecturers.text =
                    HtmlTextFormatter
                        .invoke(
                            TextUtils.join(
                                "<br>",
                                lecturers
                                    .take(3)
                                    .map {
                                        val title = it.participantName?.title.orEmpty().let { x ->
                                            if (x.isEmpty()) x else "$x "
                                        }
                                        val suffix = it.participantName?.suffix.orEmpty().let { x ->
                                            if (x.isEmpty()) x else " $x"
                                        }
                                        val name = it.displayName().orEmpty()
                                        "$title<b>$name</b>$suffix"
                                    } + listOfNotNull(if (lecturers.size > 3) {
                                "..."
                            } else {
                                null
                            })
                            )
                        )

                // The description reuses the already formatted text, so it is read out exactly as
                // the lecturer lines are shown.
                binding.textViewLecturers.contentDescription =
                    binding.textViewLecturers.context.getString(
                        R.string.fragment_timetable_dialog_lecturers_accessibility,
                        binding.textViewLecturers.text
                    )

                if (!hideLocation) {
                    // The room name and building id are each formatted by their own string and
                    // joined with ", ". A missing part is dropped, so a building with no room name
                    // yields only the building part, and neither yields an empty string.
                    binding.textViewRoomNumber.text =
                        TextUtils.join(
                            ", ",
                            listOf(
                                room?.name?.let { name ->
                                    view.context.getString(
                                        R.string.fragment_timetable_element_room,
                                        name
                                    )
                                },
                                buildingId?.let { number ->
                                    view.context.getString(
                                        R.string.fragment_timetable_element_building,
                                        number
                                    )
                                }
                            ).filterNotNull()
                        )
                    binding.textViewAddress.text = entry.address
                    binding.textViewAddress.contentDescription =
                        binding.textViewAddress.context.getString(
                            R.string.fragment_timetable_dialog_address_accessibility,
                            binding.textViewAddress.text
                        )
                    // A null or blank building name falls back to the room number, which itself is
                    // empty when there is no room.
                    binding.textViewBuildingName.text =
                        entry.buildingName.takeIf { !it.isNullOrBlank() } ?: roomNumber
                    binding.textViewBuildingName.contentDescription =
                        binding.textViewBuildingName.context.getString(
                            R.string.fragment_timetable_dialog_building_name_accessibility,
                            binding.textViewBuildingName.text
                        )
                } else {
                    // Hiding the location removes the button, room image and all three location
                    // texts, so their listeners set below are never reachable.
                    listOf(
                        binding.imageButtonLocation,
                        binding.imageRoom,
                        binding.textViewAddress,
                        binding.textViewBuildingName,
                        binding.textViewRoomNumber
                    ).forEach {
                        it.visibility = View.GONE
                    }
                }

                // Blank text views are skipped by accessibility services
                listOf(
                    binding.textViewClasstype,
                    binding.textViewCourseCode,
                    binding.textViewCourseName,
                    binding.textViewAddress,
                    binding.textViewBuildingName,
                    binding.textViewRoomNumber
                )
                    .filter { it.text.isNullOrBlank() }
                    .forEach { it.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO) }

                // The map listener is attached only when both coordinates are non-zero, so an
                // entry without geo data leaves the location button with no click action.
                if (lat != 0f && lng != 0f) {
                    binding.imageButtonLocation.setOnClickListener(
                        LocationClickListener(lat, lng, roomNumber, view)
                    )
                }

                // This button is looked up by id rather than through the binding, and its listener
                // gets the entry and the view's context.
                view.findViewById<ImageButton>(R.id.imageButtonAddMeeting).setOnClickListener(
                    ContextClickListener(4, entry, view.context)
                )
                val groupId = entry.groupId
                // Opening the course needs both the course id and the group id, and without either
                // the panel gets no click listener.
                if (courseId != null && groupId != null) {
                    binding.timetablePanel.setOnClickListener(
                        CourseClickListener(courseId, groupId, this)
                    )
                }

                // Room navigation needs the room id, the building id and the Buildings module
                // enabled. Otherwise the room image is hidden, while the room number text stays
                // visible with no listener.
                if (roomId != null && buildingId != null && FeaturesChecker.isEnabled(Feature.Module.Buildings)) {
                    listOf(binding.textViewRoomNumber, binding.imageRoom).forEach {
                        it.setOnClickListener(
                            RoomClickListener(
                                this,
                                roomId,
                                buildingId,
                                entryDate
                            )
                        )
                    }
                } else {
                    binding.imageRoom.visibility = View.GONE
                }
            }

            // The view is set even when there is no entry, so the dialog is still created.
            builder.setView(view)
            builder.create()
        } ?: throw IllegalStateException("no activity")
}
