package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.geo.Room

/**
 * One date of a meeting: its time, place, seat limits and registration window, and what the
 * signed-in user may do with it.
 */
data class MeetingDate(
    val id: String,
    val meeting: Meeting,
    val startTime: String,
    val endTime: String,
    val room: Room?,
    val acceptedParticipantsCount: Int,
    val seatsLimit: Int,
    val waitingParticipantsCount: Int,
    val reserveSeatsLimit: Int,
    val registrationStartTime: String,
    val registrationEndTime: String,
    val comment: LangDict,
    val userStatus: Status?,
    val canISignUp: Boolean,
    val canISignOut: Boolean
) : Serializable
