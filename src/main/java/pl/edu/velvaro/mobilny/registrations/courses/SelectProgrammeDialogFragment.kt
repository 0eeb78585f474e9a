/*
 * Shows one item per programme, as its id and localized description. A tap forwards the course
 * details and that programme to listener. The caller must set courseRegistrationDetails,
 * programmes and listener before the dialog is created, because the items are built from
 * programmes in onCreateDialog. If details are null, a tap does nothing.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import utils.DisplayText

/**
 * Lists the student's programmes for a course that needs one; a programme with stages goes on to the stage
 * dialog, any other registers at once.
 */
class SelectProgrammeDialogFragment : DialogFragment() {
    /**
     * Implemented by whoever shows the dialog. showStageDialog also receives the full programme
     * list.
     */
    interface ProgrammeSelectionListener {
        fun showStageDialog(courseRegistrationDetails: CourseRegistrationDetails, programme: StudentProgramme?, programs: List<StudentProgramme>?)
        fun registerForCourse(courseRegistrationDetails: CourseRegistrationDetails, selectedProgramme: StudentProgramme?)
    }

    /**
     * Plain fields, set by the caller; they are not read from fragment arguments.
     */
    var courseRegistrationDetails: CourseRegistrationDetails? = null
    var programmes: List<StudentProgramme> = emptyList()
    var listener: ProgrammeSelectionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.register_for_courses_select_programme)
            .setItems(programmes.map { "${it.programme?.id} - ${DisplayText.localize(it.programme?.description)}" }.toTypedArray()) { _, which ->
                val details = courseRegistrationDetails ?: return@setItems
                // which is the tapped row's index into the same programmes list that built the
                // items.
                val programme = programmes[which]
                // A programme with null or empty stages registers at once. Otherwise the stage
                // dialog receives the programme and the whole list.
                if (programme.stages.isNullOrEmpty()) listener?.registerForCourse(details, programme)
                else listener?.showStageDialog(details, programme, programmes)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
}
