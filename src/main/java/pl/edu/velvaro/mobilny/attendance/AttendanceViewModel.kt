/*
 * Loads one attendance list's students and splits them: students keyed by a mode are marked, and
 * the students under the null key are numbered from 1 in their given order. The model is stamped
 * with the current time.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.usosapi.getAttendanceList
import java.util.Date

/**
 * One attendance list (argument "list") with its students by mode.
 */
class AttendanceViewModel(arguments: Bundle) : UsosViewModel<AttendanceListModel>(arguments) {
    @Suppress("DEPRECATION")
    val list = arguments.getSerializable("list") as AttendanceList

    override val isCacheEnabled = false

    override suspend fun loadData(): AttendanceListModel {
        val students = getAttendanceList(list.id)
        // The cast holds because the null key was filtered out just before.
        val checked = students.filterKeys { it != null }.mapKeys { it.key as AttendanceMode }
        // For example, unmarked [a, b] becomes {1: a, 2: b}. When there is no null key, the result
        // is an empty map.
        val notChecked = students[null].orEmpty().withIndex().associate { it.index + 1 to it.value }
        return AttendanceListModel(list, checked, notChecked, Date().time)
    }
}
