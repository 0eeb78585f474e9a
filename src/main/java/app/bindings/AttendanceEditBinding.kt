package app.bindings

import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView

/**
 * The views of the student's attendance mode dialog (layout attendance_edit_dialog).
 */
class AttendanceEditBinding(
    val confirm: Button,
    val radioButtonAbsent: RadioButton,
    val radioButtonIntramural: RadioButton,
    val radioButtonJustified: RadioButton,
    val radioButtonPresent: RadioButton,
    val radioButtonRemote: RadioButton,
    val textViewPerson: TextView
)
