/*
 * Routes clicks for several unrelated screens through one listener, where kind picks the action
 * and first and second carry whatever that action needs. Each branch casts both payloads to its
 * own expected types, so a wrong pairing fails only when the view is clicked. The programme branch
 * builds a dialog of radio buttons and hands saving to ProgrammeSaveClickListener. Any kind
 * outside the companion constants opens first as a URL using second's context.
 */
package app.ui.listeners

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import app.brimelio.AdministrativeDocumentModel
import app.velrovik.AdministrativeDocumentItemView
import attendance.ui.AttendanceModeView
import utils.ActivityLauncher
import utils.DisplayText
import utils.genderedString
import registration.CoursesState
import registration.ProgrammeSaveClickListener
import participants.ConfirmPlanClickListener

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import users.UserModel

/**
 * Build with one of the companion constants; first and second must match the types that branch
 * casts to, or the click throws ClassCastException.
 */
class ClickHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Casts to function types cannot be checked at runtime, so a mismatched lambda fails only
        // when it is invoked.
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            chooseProgramme -> {
                val fragment = first as CoursesFragment
                val state = second as CoursesState
                val options = state.programmes
                val dialog = Dialog(fragment.requireContext())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.choose_programme_layout)
                val descriptionTextView = dialog.findViewById<TextView>(R.id.descriptionTextView)
                // Throws if there is no current user.
                descriptionTextView.text = genderedString(fragment.requireContext(), UserModel.Factory.current()!!, CoursesFragment.pinToProgrammeInfoText)
                val radioGroup = dialog.findViewById<RadioGroup>(R.id.radioGroup)
                val buttonSave = dialog.findViewById<View>(R.id.buttonSave)
                buttonSave.setOnClickListener(ProgrammeSaveClickListener(fragment, dialog, radioGroup))
                val buttonCancel = dialog.findViewById<View>(R.id.buttonCancel)
                buttonCancel.setOnClickListener(ConfirmPlanClickListener(dialog, 3))
                val button = (fragment.requireContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater).inflate(
                    R.layout.fragment_survey_radio_button,
                    radioGroup,
                    false
                ) as RadioButton
                button.text = button.context.getString(R.string.register_for_courses_no_default_program)
                // A unique id per button lets radioGroup.check target it below.
                button.id = View.generateViewId()
                // A null tag marks the no-default option, while programme buttons carry their
                // entry's first component as tag.
                button.tag = null
                radioGroup.addView(button)

                // Buttons are added in list order, so options[i] ends up as child i + 1.
                options.forEach { (id, programme) ->
                    val windowService = fragment.requireContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    )
                    val button = (windowService as LayoutInflater).inflate(
                        R.layout.fragment_survey_radio_button,
                        radioGroup,
                        false
                    ) as RadioButton
                    // A null programme gives the text "(null)" for its id.
                    button.text = "${DisplayText.localize(programme?.description)} (${programme?.id})"
                    button.id = View.generateViewId()
                    button.tag = id
                    radioGroup.addView(button)
                }
                // For example, if the default is the third programme, the index is 2 and child 3
                // is checked; with no match the index is -1 and child 0 is checked.
                val selectedProgramme = options.indexOfFirst { it.id == state.defaultProgrammeId }
                // Child 0 is the "no default programme" option, programmes follow it
                radioGroup.check(radioGroup.getChildAt(if (selectedProgramme == -1) 0 else selectedProgramme + 1).id)
                dialog.show()
            }
            personClick -> {
                val function = first as (UserModel?) -> Unit
                val personView = second as PersonView
                // Passes the user held by the clicked PersonView, which may be null.
                function.invoke(personView.user)
            }
            attendanceModeChoice -> {
                val function = first as (AttendanceListMode?) -> Unit
                val attendanceModeView = second as AttendanceModeView
                // Passes the mode of the first checked button, or null when none is checked.
                function.invoke(
                    attendanceModeView.modeButtons.firstOrNull {
                        it.second.isChecked
                    }?.first
                )
            }
            receiveDocument -> {
                val activityModel = second as AdministrativeDocumentModel
                val view = first as AdministrativeDocumentItemView
                // Nothing happens without a getDocumentClickListener. A null blobboxId throws.
                view.getDocumentClickListener?.onDocumentRequested(activityModel.blobboxId!!)
            }
            examReportClick -> {
                // Both payloads are cast and passed on to the static handler.
                ExamReportClickAction.onExamReportClick(first as ExamReportClickAction, second as ExamReport)
            }
            else -> {
                // Fallback for every kind other than 0 to 4.
                ActivityLauncher.openUrl(
                    (second as View).context,
                    (first as String)
                )
            }
        }
    }

    companion object {
        /**
         * Each value is distinct so the when branches in onClick cannot overlap.
         */
        const val chooseProgramme = 4
        const val personClick = 3
        const val attendanceModeChoice = 2
        const val receiveDocument = 1
        const val examReportClick = 0
    }
}
