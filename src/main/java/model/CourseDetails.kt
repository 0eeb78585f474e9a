package model

import app.ui.TimestampedModel
import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.LangDict
import users.UserModel
import utils.DateUtils

/**
 * A course in a term (services/courses/course_edition): texts, people, attributes and the
 * activities of one week (seven lists, Monday first).
 */
data class CourseDetails(
    val id: String?,
    val name: LangDict?,
    val homepageUrl: String?,
    val facultyId: String?,
    val facultyName: LangDict?,
    val description: LangDict?,
    val fallbackDescription: LangDict?,
    val bibliography: LangDict?,
    val assessmentCriteria: LangDict?,
    val effects: LangDict?,
    val practicalPlacement: LangDict?,
    val coordinators: List<UserModel>,
    val lecturers: List<UserModel>,
    val attributes: List<Attribute>,
    val startDate: String?,
    val weekTimetable: List<List<CourseActivity>>,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : TimestampedModel {
    data class Attribute(val name: LangDict?, val values: List<LangDict>?) : java.io.Serializable

    /** The coordinators' names. */
    val coordinator: LangDict
        get() = coordinators.joinToString(", ") { it.fullName }.let { LangDict(it, it) }

    companion object {
        /** The activities by day of the week, Monday first. */
        fun group(activities: List<CourseActivity>): List<List<CourseActivity>> = (0 until 7).map { day ->
            activities.filter { activity ->
                DateUtils.parse(activity.begin)?.let { (it.get(Calendar.DAY_OF_WEEK) + 5) % 7 == day } ?: false
            }.sortedBy { it.begin }
        }
    }
}
