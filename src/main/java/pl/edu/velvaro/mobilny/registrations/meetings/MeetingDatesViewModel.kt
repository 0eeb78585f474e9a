/*
 * Builds the meeting-dates state from three API calls: the meeting, its dates and the
 * substantiations of the meeting's faculty. The course comes from the arguments. The view toggles
 * incomingOnly and showSingleDate are copied from the current model on every reload, so a refresh
 * keeps the user's choice. changePage swaps incomingOnly and saves the result.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle

import app.meetingsignups.MeetingDatesModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.usosapi.getMeeting
import pl.edu.velvaro.mobilny.usosapi.getMeetingDates
import pl.edu.velvaro.mobilny.usosapi.getMeetingSubstantiations

import time.Clock
import users.UserModel

/**
 * The dates of one meeting for a student (MEETING_DATES_FRAGMENT_MEETING_ID; with
 * MEETING_DATES_FRAGMENT_MEETING_DATE_ID only that date at first), with the reasons the meeting's
 * faculty offers for signing up.
 */
class MeetingDatesViewModel(arguments: Bundle) : UsosViewModel<MeetingDatesModel>(arguments) {
    /**
     * The meeting id is required and throws if absent. The date id and the course may be null.
     */
    private val meetingId = arguments.getString("MEETING_DATES_FRAGMENT_MEETING_ID")!!
    private val meetingDateId = arguments.getString("MEETING_DATES_FRAGMENT_MEETING_DATE_ID")
    private val course = arguments["MEETING_COURSE"] as Course?

    override val isCacheEnabled = false

    override suspend fun loadData(): MeetingDatesModel {
        val meeting = getMeeting(meetingId)
        // autoAccept is always false here. On the first load, incomingOnly defaults to true, and
        // showSingleDate is true only when a date id was passed. Later loads reuse whatever the
        // current model holds.
        return MeetingDatesModel(
            dates = getMeetingDates(meetingId),
            meetingDateId = meetingDateId,
            meetingName = meeting.name,
            courseName = course?.name,
            courseCode = course?.id,
            host = UserModel.fromUser(meeting.lecturer),
            autoAccept = false,
            groups = meeting.groups,
            substantiations = getMeetingSubstantiations(meeting.faculty.id),
            incomingOnly = model.value?.incomingOnly ?: true,
            showSingleDate = model.value?.showSingleDate ?: (meetingDateId != null),
            lastUpdateTimestampMs = Clock.now()
        )
    }

    /** Shows the upcoming dates (true) or all of them. */
    fun changePage(upcoming: Boolean) {
        // Does nothing before the first load. The copy is both shown and saved, so the saved model
        // keeps the choice.
        model.value?.also {
            val updated = it.copy(incomingOnly = upcoming)
            model.value = updated
            saveModel(updated)
        }
    }
}
