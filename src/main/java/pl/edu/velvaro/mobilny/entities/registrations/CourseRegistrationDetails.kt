package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.courses.Course

/**
 * A course offered in a registration round: whether it needs a programme (PIN) and whether the student is registered.
 */
data class CourseRegistrationDetails(
    val course: Course?,
    val termId: String?,
    val isPinRequired: Boolean?,
    val isRegistered: Boolean
) : Serializable
