/*
 * Meeting ties a lecturer's consultation to its faculty, term, groups and state, and MeetingState
 * gives each state a Polish and English label.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * A meeting (consultation) of a lecturer: open to everyone or to the given groups, held on dates.
 */
data class Meeting(
    val id: String,
    val name: LangDict,
    val state: MeetingState,
    val soonestDatetime: String?,
    val term: Term?,
    val faculty: Unit,
    val open: Boolean,
    val groups: List<Group>,
    val canIAttend: Boolean,
    val lecturer: User
) : Serializable

/**
 * Each constant carries its display label as a LangDict, Polish first then English.
 */
enum class MeetingState(val description: LangDict) {
    ACTIVE(LangDict("aktywne", "active")),
    INACTIVE(LangDict("nieaktywne", "inactive"));

    companion object {
        /**
         * Returns the label stored in the constant, the same value as state.description.
         */
        fun getDescription(state: MeetingState): LangDict = state.description
    }
}
