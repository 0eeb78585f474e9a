package registration

import android.app.Dialog
import android.view.View
import android.widget.RadioGroup
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment

/** Registers for the course with the programme and the stage checked in the dialog (its button carries the stage id). */
class StageRegisterListener(
    private val dialog: Dialog,
    private val radioGroup: RadioGroup,
    private val programme: StudentProgramme?,
    private val fragment: CoursesFragment,
    private val courseRegistrationDetails: CourseRegistrationDetails
) : View.OnClickListener {
    override fun onClick(view: View) {
        val stageId = radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag as String?
        dialog.dismiss()
        fragment.registerForCourse(courseRegistrationDetails, programme?.copy(stageId = stageId))
    }
}
