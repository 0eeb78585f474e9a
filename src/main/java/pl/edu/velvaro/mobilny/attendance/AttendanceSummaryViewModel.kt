/*
 * Builds a per-student tally for one group. It searches the group's attendance lists, fetches each
 * list's students grouped by mode, and counts how many times each student appears under each
 * non-null mode. Caching is off, so every load queries the server again.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import attendance.ui.AttendanceSummaryModel
import attendance.ui.GroupId
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.usosapi.getAttendanceList
import pl.edu.velvaro.mobilny.usosapi.searchAttendanceLists
import users.UserModel

/**
 * Counts, for every student of the group (argument "group_id"), the lists they were marked on in
 * each mode.
 */
class AttendanceSummaryViewModel(arguments: Bundle) : UsosViewModel<AttendanceSummaryModel>(arguments) {
    @Suppress("DEPRECATION")
    private val groupId = arguments.getSerializable("group_id") as GroupId

    override val isCacheEnabled = false

    override suspend fun loadData(): AttendanceSummaryModel {
        // The LinkedHashMap keeps students in the order they were first seen. For a repeated id,
        // the first UserModel wins.
        val students = LinkedHashMap<String, UserModel>()
        val counts = HashMap<String, MutableMap<AttendanceMode, Int>>()
        for (list in searchAttendanceLists(groupId.courseUnitId, groupId.groupNumber)) {
            for ((mode, users) in getAttendanceList(list.id)) {
                for (user in users) {
                    students.getOrPut(user.id) { user }
                    // The count map is created even when mode is null, so a student who is only
                    // ever unmarked still gets an entry, with an empty map.
                    val userCounts = counts.getOrPut(user.id) { HashMap() }
                    if (mode != null) userCounts[mode] = (userCounts[mode] ?: 0) + 1
                }
            }
        }
        // getValue cannot fail here, because every id in students was given a counts entry in the
        // same step.
        return AttendanceSummaryModel(students.values.associateWith { counts.getValue(it.id) })
    }
}
