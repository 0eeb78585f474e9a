/*
 * Handles the back button of the stage dialog: it dismisses that dialog first and then asks the
 * fragment to show the programme chooser again for the same course and programme list.
 */
package registration

import android.app.Dialog
import android.view.View
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment

/** Closes the stage dialog and goes back to choosing the programme. */
class StageBackListener(
    private val fragment: CoursesFragment,
    private val courseRegistrationDetails: CourseRegistrationDetails,
    private val programmes: List<StudentProgramme>?,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        fragment.showProgrammeSelection(courseRegistrationDetails, programmes)
    }
}
