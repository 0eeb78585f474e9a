package app.course

import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourseTimetable
import model.CourseActivity
import model.CourseDetails
import util.BuildingIdExtractor
import utils.DateUtils
import utils.FragmentNavigator

/**
 * Loads the course timetable for the date of [calendar] together with the building locations
 * and passes the result to the [CourseFragment].
 * Shows an error message if the request fails.
 */
internal class CourseTimetableLoader(val calendar: Calendar, val fragment: CourseFragment, val weekChooser: Int) {

    internal suspend fun load() {
        // Resets the caller's calendar to the start of the day in place, so the requested date and
        // the calendar passed to bindTimetable agree.
        DateUtils.clearTime(calendar)
        try {
            val coursesDeferred = async(fragment.lifecycleScope) {
                // Missing arguments fall back to empty ids instead of failing here.
                val courseId = fragment.arguments?.getString("COURSE_ID").orEmpty()
                val termId = fragment.arguments?.getString("TERM_ID").orEmpty()
                val date = DateUtils.formatDate(calendar.time)
                getCourseTimetable(courseId, termId, date)
            }
            // Building locations are requested as soon as the timetable is known
            val buildingsDeferred = async(fragment.lifecycleScope) {
                // Waits for the timetable inside its own coroutine. Awaiting the same Deferred
                // again below returns the same result without a second request.
                val buildings = BuildingIdExtractor.extractIds(coursesDeferred.await())
                getBuildingsLocations(buildings)
            }

            val courses = coursesDeferred.await()
            val buildings = buildingsDeferred.await()

            val mergedCourses = CourseActivity.merge(courses, buildings)
            val groups = CourseDetails.group(mergedCourses)

            fragment.bindTimetable(groups, weekChooser, calendar)
        } catch (e: ApiAuthenticationException) {
            (fragment.activity as MainActivity?)?.handleAuthenticationError()
        } catch (e: ApiException) {
            // Failure and technical-break errors get fixed messages. Any other API error shows its
            // own message, or the generic one when it has none.
            when (e) {
                is ApiFailureException -> FragmentNavigator.showSnackbar(fragment.binding.root, R.string.message_response_error, Snackbar.LENGTH_SHORT)
                is ApiTechnicalBreakException -> FragmentNavigator.showSnackbar(fragment.binding.root, R.string.technical_break, Snackbar.LENGTH_SHORT)
                else -> FragmentNavigator.showSnackbar(fragment.binding.root, e.message ?: fragment.requireContext().resources.getString(R.string.message_response_error), Snackbar.LENGTH_SHORT)
            }
        }
    }
}
