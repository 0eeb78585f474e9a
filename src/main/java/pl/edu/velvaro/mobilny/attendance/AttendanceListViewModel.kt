package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import attendance.ui.GroupId
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getClasstypes
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.searchAttendanceLists

class AttendanceListViewModel(arguments: Bundle) :
    GenericCollectionCachedViewModel<GroupId, AttendanceListsModel>(
        arguments,
        AttendanceListsCollection::class
    ) {

    /**
     * Both arguments are required; a missing "course_unit_id" or "group_number" makes
     * requireNotNull throw while the view model is being built.
     */
    override val key = GroupId(
        requireNotNull(arguments.getString("course_unit_id")),
        requireNotNull(arguments.getString("group_number"))
    )

    override suspend fun loadState(): AttendanceListsModel {
        // All three requests are started before any is awaited, so none waits on another.
        val lists = async { searchAttendanceLists(key.courseUnitId, key.groupNumber) }

        val courseUnit = async { getCourseUnit(
            listOf(key.courseUnitId),
            listOf("course_id", "course_name")
        )[key.courseUnitId] }

        val classTypes = async { getClasstypes() }

        // If the unit id is missing from the returned map, the course unit and the class type name
        // are both null. Lists are keyed by id, so lists with the same date all show.
        return AttendanceListsModel(
            GroupId(key.courseUnitId, key.groupNumber),
            courseUnit.await(),
            classTypes.await()[courseUnit.await()?.classtypeId]?.name,
            lists.await().associateBy { it.id }
        )
    }
}
