/*
 * Holds course units and terms together with the time they were loaded, in milliseconds, which
 * defaults to the moment of construction.
 */
package app.meetingsignups

import app.ui.TimestampedModel
import java.util.Date
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

data class MeetingCoursesModel(
        val courses: List<CourseUnit>,
        val terms: List<Term>,
        override var lastUpdateTimestampMs: Long = Date().time
) : TimestampedModel
