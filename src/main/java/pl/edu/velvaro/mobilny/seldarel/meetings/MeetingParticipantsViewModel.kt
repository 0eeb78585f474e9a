/*
 * Builds the data for one meeting date's participant screen. The meeting date and its meeting come
 * from the screen's argument bundle. loadData starts the participant request for the date and the
 * two substantiation requests for the meeting's faculty. It then awaits all three, derives faculty
 * and term entries from the meeting, and packs everything into a MeetingParticipantsModel.
 */
package pl.edu.velvaro.mobilny.seldarel.meetings

import android.os.Bundle

import app.meetings.MeetingParticipantsModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.units.Faculty
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getMeetingParticipants
import pl.edu.velvaro.mobilny.usosapi.getMeetingSubstantiations
import pl.edu.velvaro.mobilny.usosapi.getRejectionSubstantiations

import utils.DisplayText
import models.TermEntry

import time.Clock

class MeetingParticipantsViewModel(arguments: Bundle) : UsosViewModel<MeetingParticipantsModel>(arguments) {

    /**
     * Both values are read once at construction. The non-null casts fail at once if the bundle
     * lacks either key or holds another type under it.
     */
    private val meetingDate = arguments["EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE"] as MeetingDate
    private val meeting = arguments["EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING"] as Meeting

    override val isRefreshable = false

    override suspend fun loadData(): MeetingParticipantsModel {
        // All three requests are started through async before any result is awaited, so no request
        // waits for another to finish before it starts.
        val meetingParticipantsDeferred = async { getMeetingParticipants(meetingDate.id) }

        val facultyId = meeting.faculty.id
        val rejectionDeferred = async { getRejectionSubstantiations(facultyId) }
        val presenceDeferred = async { getMeetingSubstantiations(facultyId) }

        // A failure surfacing from any await leaves loadData without building a model.
        val participants = meetingParticipantsDeferred.await()
        val rejectionSubstantiations = rejectionDeferred.await()
        val presenceSubstantiations = presenceDeferred.await()

        val faculty = Faculty.create(meeting.faculty, emptyList())
        // A meeting without a term yields a null term. A term without a name gets a null display
        // name, and a missing order key becomes 0, so an order key of 3 gives 3L.
        val gradeTerm = meeting.term?.let { term ->
            TermEntry(
                    id = term.id,
                    termNameAsStr = term.name?.let { DisplayText.localize(it) },
                    orderKey = term.orderKey?.toLong() ?: 0L
            )
        }

        // Every load starts with the MAIN list filter and stamps the model with the current clock
        // time.
        return MeetingParticipantsModel(
                meetingDate,
                meeting = meeting,
                participants,
                rejectionSubstantiations = rejectionSubstantiations,
                meetingSubstantiations = presenceSubstantiations,
                faculty = faculty,
                term = gradeTerm,
                filter = ListType.MAIN,
                lastUpdateTimestampMs = Clock.now()
        )
    }
}
