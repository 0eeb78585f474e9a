package registration

import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails

/**
 * The courses of one registration round by term, the student's programmes and the default one, and how many
 * of the round's courses the student is registered for.
 */
data class CoursesState(
    val terms: List<Term>,
    val selectedTermIndex: Int,
    val registrations: List<CourseRegistrationDetails>,
    val programmes: List<StudentProgramme>,
    val selectedProgrammeId: String?,
    val registrationCount: Int,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel {
    val defaultProgrammeId: String? get() = selectedProgrammeId
}
