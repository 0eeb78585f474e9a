/*
 * Binds one attendance list as a row showing its date and its mode. A remove icon is shown or
 * hidden on request.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.bindings.AttendanceListItemBinding
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode

/**
 * A row of the group's lists: the list's date and mode, and a remove icon.
 */
class AttendanceListAttendanceItemView(context: Context) : LinearLayout(context, null, 0) {
    /**
     * Inflated with attach set to true, so the layout's views become children of this
     * LinearLayout.
     */
    val binding = AttendanceListItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(list: AttendanceList) {
        binding.textViewDate.text = list.date
        // The when covers all three list modes, so a new mode fails to compile here.
        binding.textViewMode.setText(when (list.mode) {
            AttendanceListMode.INTRAMURAL -> R.string.attendance_list_mode_intramural
            AttendanceListMode.HYBRID -> R.string.attendance_list_mode_hybrid
            AttendanceListMode.REMOTE -> R.string.attendance_list_mode_remote
        })
    }

    fun setRemoveButtonVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space.
        binding.imageViewRemove.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
