/*
 * Loads the dates of the meeting passed in the arguments, starting with upcomingOnly true.
 * setUpcomingOnly swaps the flag in a copy of the model, then shows and saves it. It does nothing
 * before the first load.
 */
package pl.edu.velvaro.mobilny.seldarel.meetings

import android.os.Bundle

import app.meetings.MeetingDatesModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.usosapi.getMeetingDates

import time.Clock

/**
 * The dates of one meeting (argument EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING); upcoming ones only
 * until the user asks for all.
 */
class MeetingDatesViewModel(arguments: Bundle) : UsosViewModel<MeetingDatesModel>(arguments) {
    private val meeting = arguments["EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING"] as Meeting

    /**
     * Every load resets upcomingOnly to true, so a reload drops an all-dates choice.
     */
    override suspend fun loadData() =
        MeetingDatesModel(meeting, getMeetingDates(meeting.id), upcomingOnly = true, lastUpdateTimestampMs = Clock.now())

    fun setUpcomingOnly(upcomingOnly: Boolean) {
        model.value?.also {
            val updated = it.copy(upcomingOnly = upcomingOnly)
            model.value = updated
            saveModel(updated)
        }
    }
}
