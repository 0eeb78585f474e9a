/*
 * Bundles one course's meetings with the term, coordinators, building lookup and faculty needed to
 * show them, plus the upcoming and active filter flags and a mutable update timestamp.
 */
package app.meetingsignups

import users.UserModel
import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

data class CourseMeetingsModel(
    val term: Term?,
    val course: Course,
    val meetings: List<Meeting>,
    val coordinators: List<UserModel>,
    val locations: Map<String, Building>,
    val faculty: Unit?,
    val onlyUpcoming: Boolean,
    val onlyActive: Boolean,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel {
}
