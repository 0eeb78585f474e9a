/*
 * Holds the add-participant form. The meeting date, meeting and substantiations come from the
 * arguments, while searchText, selectedUsosUserId, status and substantiation are set by the form.
 * Each load searches users for searchText and wraps the first page of results with the date and
 * substantiations.
 */
package pl.edu.velvaro.mobilny.seldarel.meetings

import android.os.Bundle

import app.meetings.ParticipantsSearchModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Status
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.usosapi.searchUsers

import users.UserModel

/**
 * The add-participant dialog's state: the people of the university system found by [searchText]
 * and what the form has chosen so far.
 */
class AddParticipantViewModel(arguments: Bundle) : UsosViewModel<ParticipantsSearchModel>(arguments) {
    /**
     * These arguments must be present with these types; otherwise the cast throws when the view
     * model is constructed.
     */
    val meetingDate = arguments["MEETING_DATE"] as MeetingDate
    val meeting = arguments["MEETING"] as Meeting
    @Suppress("UNCHECKED_CAST")
    private val substantiations = arguments["SUBSTANTIATIONS"] as List<Substantiation>

    /**
     * Read by loadData on every load, so it must be set before the load is triggered.
     */
    var searchText: String = ""
    var selectedUsosUserId: String? = null
    var status: Status? = null
    var substantiation: Substantiation? = null

    override val isCacheEnabled = false

    override suspend fun loadData(): ParticipantsSearchModel {
        // Blank text skips the API and yields no users and no next page. Otherwise searchUsers is
        // called with 0 and PAGE_SIZE, each result is mapped to UserModel, and its more flag is
        // kept.
        val (users, hasNextPage) = if (searchText.isBlank()) emptyList<UserModel>() to false
            else searchUsers(searchText, 0, PAGE_SIZE).let { (found, more) -> found.map { UserModel.fromUser(it) } to more }
        return ParticipantsSearchModel(meetingDate, users, hasNextPage, substantiations)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
