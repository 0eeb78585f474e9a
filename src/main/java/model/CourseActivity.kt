package model

import campus.BuildingDetails
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * One meeting of a course's class group (services/tt/course_edition): times "yyyy-MM-dd HH:mm:ss",
 * class type (group), group number and room, with its building's location once merged.
 */
data class CourseActivity(
    val group: LangDict?,
    val number: String?,
    val courseUnitId: String?,
    val begin: String?,
    val end: String?,
    val buildingId: String?,
    val room: Room?
) : Serializable {
    data class Room(val faculty: LangDict?, val room: String?, val coords: Coords?) : Serializable

    data class Coords(val latitude: Float?, val longitude: Float?) : Serializable

    companion object {
        /** The activities with the rooms' building names and locations filled in. */
        fun merge(courses: List<CourseActivity>, buildings: List<BuildingDetails>): List<CourseActivity> = courses.map { activity ->
            val building = buildings.firstOrNull { it.id == activity.buildingId } ?: return@map activity
            activity.copy(room = Room(building.name, activity.room?.room,
                building.location?.let { Coords(it.latitude.toFloat(), it.longitude.toFloat()) }))
        }
    }
}
