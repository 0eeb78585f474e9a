package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A course registration (a set of courses the student may sign up for in rounds).
 */
data class RegistrationForCourses(val registrationCode: String, val status: Status?, val description: LangDict?) : Serializable {
    data class Status(val value: LangDict?) : Serializable
}

/** One round of a course registration, open between its dates. */
data class RegistrationRound(
    val id: String,
    val name: LangDict,
    val status: RegistrationRoundStatus,
    val startDate: String,
    val endDate: String,
    val limit: Int? = null
) : Serializable

enum class RegistrationRoundStatus { ACTIVE, INACTIVE, FINISHED }
