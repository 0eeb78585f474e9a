/*
 * Inflates a mode picker and reports the chosen attendance list mode through a result listener.
 * Each of the three radio buttons is paired with its mode in modeButtons. Clicking confirm hands
 * the mode of the first checked button to the listener given to setOnResultListener.
 */
package attendance.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.AttendanceModeBinding
import utils.ResultListener
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode

class AttendanceModeView(context: Context) : ConstraintLayout(context, null, 0),
    ResultListener<AttendanceListMode> {
    val binding = AttendanceModeBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

    val modeButtons: List<Pair<AttendanceListMode, RadioButton>> = listOf(
        AttendanceListMode.INTRAMURAL to binding.radioButtonIntramural,
        AttendanceListMode.REMOTE to binding.radioButtonRemote,
        AttendanceListMode.HYBRID to binding.radioButtonHybrid
    )

    override fun setOnResultListener(listener: (AttendanceListMode) -> Unit) {
        binding.confirm.setOnClickListener {
            // With no button checked, first() throws NoSuchElementException. If several are
            // checked, the order of modeButtons decides which mode is reported.
            listener(modeButtons.filter { (_, modeButton) -> modeButton.isChecked }
                    .first().first)
        }
    }
}
