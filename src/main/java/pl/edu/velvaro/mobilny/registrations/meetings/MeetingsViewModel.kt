package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle

import app.meetingsignups.CourseMeetingsModel

import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.getCourse
import pl.edu.velvaro.mobilny.usosapi.getCourseMeetings

import time.Clock
import users.UserModel

/**
 * The meetings of one course (argument MEETINGS_FRAGMENT_COURSE, the course id), their lecturers
 * as the course's coordinators; upcoming ones first shown.
 */
class MeetingsViewModel(arguments: Bundle) :
    GenericCollectionCachedViewModel<String, CourseMeetingsModel>(arguments, CourseMeetingsCollection::class) {
    override val key = arguments.getString("MEETINGS_FRAGMENT_COURSE")!!

    override suspend fun loadState(): CourseMeetingsModel {
        val meetings = getCourseMeetings(key)
        return CourseMeetingsModel(
            term = meetings.firstNotNullOfOrNull { it.term },
            course = getCourse(key),
            meetings = meetings,
            coordinators = meetings.map { it.lecturer }.distinctBy { it.id }.map { UserModel.fromUser(it) },
            locations = emptyMap(),
            faculty = meetings.firstOrNull()?.faculty,
            onlyUpcoming = true,
            onlyActive = false,
            lastUpdateTimestampMs = Clock.now()
        )
    }

    /** Shows the meetings of the chosen tab: upcoming ones or all. */
    fun setOnlyUpcoming(onlyUpcoming: Boolean) {
        model.value?.also {
            val updated = it.copy(onlyUpcoming = onlyUpcoming)
            model.value = updated
            saveModel(updated)
        }
    }
}
