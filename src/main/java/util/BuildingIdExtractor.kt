package util

import model.CourseActivity

/**
 * The buildings the activities take place in.
 */
object BuildingIdExtractor {
    fun extractIds(courses: List<CourseActivity>): List<String> = courses.mapNotNull { it.buildingId }.distinct()
}
