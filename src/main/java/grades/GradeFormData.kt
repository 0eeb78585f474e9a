package grades

import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade

/**
 * A grade as the lecturer saves it from a session card.
 */
data class GradeFormData(
    val session: StudentGrade.Session?,
    val userId: String,
    val examReportId: String,
    val sessionNumber: String,
    val grade: String?,
    val publicComment: String,
    val privateComment: String,
    val acquisitionDate: String?
)
