/*
 * Builds the model for the attendance lists screen. The class-type index request is started with
 * async before the other requests and awaited last. Course units are then fetched for the ids the
 * lists reference, and all three results are combined.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import attendance.ui.UserAttendanceListsModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.userAttendanceLists

class UserAttendanceListsViewModel(arguments: Bundle) :
    UsosViewModel<UserAttendanceListsModel>(arguments) {
    override val isRefreshable = true

    override suspend fun loadData(): UserAttendanceListsModel {
        // Only each class type's name is kept, keyed by its id.
        val lazyClasstypesMap = async { getClasstypesIndex().mapValues { it.value.name } }
        val attendanceLists = userAttendanceLists()

        // Null ids are dropped and repeats removed, so each unit is requested once.
        val courseUnitIdsNotNull = attendanceLists.mapNotNull { it.courseUnit.id }.distinct()
        val unitFields = listOf("course_id", "course_name")
        val courseUnits = getCourseUnit(courseUnitIdsNotNull, unitFields)

        return UserAttendanceListsModel(
            lists = attendanceLists,
            courseUnits = courseUnits,
            classtypeIdToNameMap = lazyClasstypesMap.await()
        )
    }

}
