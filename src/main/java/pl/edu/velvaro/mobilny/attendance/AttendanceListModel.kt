/*
 * Holds one attendance list, its checked students grouped by attendance mode, its not-checked
 * students keyed by an integer, and a mutable refresh timestamp.
 */
package pl.edu.velvaro.mobilny.attendance

import users.UserModel
import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

data class AttendanceListModel(
	val list: AttendanceList,
	val checkedStudents: Map<AttendanceMode, List<UserModel>>,
	val notCheckedStudents: Map<Int, UserModel>,
	override var lastUpdateTimestampMs: Long
) : TimestampedModel {
	companion object
}
