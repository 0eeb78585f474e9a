/*
 * Loads a course for the "COURSE_ID" and "TERM_ID" arguments. It then fetches the course's
 * timetable for today's date and merges in the locations of the buildings those activities use.
 * The grouped result is stored as the course's week timetable.
 */
package pl.edu.velvaro.mobilny.course

import android.os.Bundle
import java.util.Calendar
import model.CourseActivity
import model.CourseDetails
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourse
import pl.edu.velvaro.mobilny.usosapi.getCourseTimetable
import util.BuildingIdExtractor
import utils.DateUtils

/**
 * The course "COURSE_ID" in the term "TERM_ID", with this week's activities.
 */
class CourseViewModel(arguments: Bundle) : UsosViewModel<CourseDetails>(arguments) {
    /**
     * courseDetails and details return the same model.
     */
    val courseDetails get() = model
    val details get() = model

    override suspend fun loadData(): CourseDetails {
        val courseId = arguments.getString("COURSE_ID").orEmpty()
        val termId = arguments.getString("TERM_ID").orEmpty()
        val course = getCourse(courseId, termId)
        // Only today's formatted date is sent; getCourseTimetable decides which days come back
        // around it.
        val activities = getCourseTimetable(courseId, termId, DateUtils.formatDate(Calendar.getInstance().time))
        val merged = CourseActivity.merge(activities, getBuildingsLocations(BuildingIdExtractor.extractIds(activities)))
        return course.copy(weekTimetable = CourseDetails.group(merged))
    }
}
