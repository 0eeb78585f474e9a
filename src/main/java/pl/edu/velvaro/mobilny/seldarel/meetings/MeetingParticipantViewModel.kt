/*
 * Builds the participant screen from the participant and the meeting in the arguments. The faculty
 * and term come from the meeting. The student comes from the participant's user, with their
 * programmes fetched separately. Notes are fetched only when all three are known.
 */
package pl.edu.velvaro.mobilny.seldarel.meetings

import android.os.Bundle

import app.meetings.MeetingParticipantModel

import models.TermEntry

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.units.Faculty
import pl.edu.velvaro.mobilny.usosapi.getMeetingNotes
import pl.edu.velvaro.mobilny.usosapi.getUserStudentProgrammes

import users.UserModel
import utils.DisplayText

/**
 * A participant's profile: the person and the lecturer's public and private notes about them in
 * the meeting's faculty and term.
 */
class MeetingParticipantViewModel(arguments: Bundle) : UsosViewModel<MeetingParticipantModel>(arguments) {
    private val participant = arguments["MEETING_PARTICIPANT_FRAGMENT_PARTICIPANT"] as MeetingParticipant
    private val meeting = arguments["MEETING_PARTICIPANT_FRAGMENT_MEETING"] as Meeting

    override val isCacheEnabled = false

    override suspend fun loadData(): MeetingParticipantModel {
        // Builds the faculty from the meeting's faculty with an empty list.
        val faculty = Faculty.create(meeting.faculty, emptyList())
        // A term without an orderKey gets 0.
        val term = meeting.term?.let { TermEntry(it.id, DisplayText.localize(it.name), it.orderKey ?: 0L) }
        // The UserModel is rebuilt field by field to add the programmes from
        // getUserStudentProgrammes. A participant without a user gives a null student and skips
        // that call.
        val student = participant.user?.let { UserModel.fromUser(it) }?.let {
            UserModel(it.id, it.isStudent, it.isEmployee, it.firstName, it.lastName, it.gender, it.type, it.identity,
                studentProgrammes = getUserStudentProgrammes(it.id))
        }
        // If the faculty id, term or student is missing, no call is made, and both notes below
        // come out null.
        val notes = if (faculty.id != null && term != null && student != null)
            getMeetingNotes(faculty.id, term.id, student.id) else emptyList()
        // The first entry with a public note and the first with a private note are picked
        // separately, and they may be the same entry.
        return MeetingParticipantModel(participant, faculty, term, student,
            notes.firstOrNull { it.publicNote != null }, notes.firstOrNull { it.privateNote != null })
    }
}
