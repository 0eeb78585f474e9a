package registration

import android.app.Dialog
import android.view.View
import android.widget.RadioGroup
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import pl.edu.velvaro.mobilny.registrations.courses.SettingsDialog

/**
 * Keeps the checked programme (its id is the button's tag; none for "no default programme") as the
 * default, closes the chooser and loads the courses again.
 */
class ProgrammeSaveClickListener(
    private val fragment: CoursesFragment,
    private val dialog: Dialog,
    private val radioGroup: RadioGroup
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val chosen = radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)?.tag as String?
        SettingsDialog.saveDefaultProgrammeId(fragment.requireContext(), chosen)
        dialog.dismiss()
        fragment.reload()
    }
}
