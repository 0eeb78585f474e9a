/*
 * Shows a form for choosing an attendance list mode, with confirm and delete buttons, and reports
 * each press as an EditResult to the listener given in setOnResultListener.
 */
package attendance.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.bindings.AttendanceModeBinding
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import utils.ResultListener

/**
 * View for editing attendance list mode.
 */
class AttendanceEditView(context: Context) : ConstraintLayout(context, null, 0),
    ResultListener<AttendanceEditView.EditResult> {

    private val binding = AttendanceModeBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                LayoutInflater, this)

    init {
        binding.delete.isVisible = true
    }

    /**
     * Pairs each mode with its radio button, and confirm scans this list in order.
     */
    val modeRadioButtons = listOf(
        AttendanceListMode.INTRAMURAL to binding.radioButtonIntramural,
        AttendanceListMode.REMOTE to binding.radioButtonRemote,
        AttendanceListMode.HYBRID to binding.radioButtonHybrid
    )

    /**
     * Calling this again replaces both button handlers.
     */
    override fun setOnResultListener(listener: (EditResult) -> Unit) {
        binding.confirm.setOnClickListener {
            // With no button checked the mode is null; for example, only the remote button checked
            // gives EditResult(REMOTE, false).
            listener(EditResult(modeRadioButtons.firstOrNull { it.second.isChecked }?.first, false))
        }
        // Delete never carries a mode.
        binding.delete.setOnClickListener { listener(EditResult(null, true)) }
    }

    /**
     * Data class containing chosen mode and whether deletion was requested.
     */
    data class EditResult(
        val mode: AttendanceListMode?,
        val deleteRequested: Boolean
    )

    companion object {
        const val UNSET = 0
    }
}
