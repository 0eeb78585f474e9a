package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * A student's grade in one session of an exam report (protocol), with what the lecturer may do
 * with it; dates as the server sends them ("2024-06-20 10:15:00").
 */
class StudentGrade(
    val user: User?,
    val session: Session?,
    val gradeValue: GradeValue?,
    val isEditable: Boolean?,
    val whyCannotEditGrade: WhyCannotEditGrade?,
    val grader: User?,
    val lastUpdated: String?,
    val comment: String?,
    val privateComment: String?,
    val acquisitionDate: String?
) : Serializable {
    /** The exam session: its number in the report, the report's id and whether it is open. */
    class Session(val number: Int, val examrepId: String?, val isOpen: Boolean?, val grade: Grade? = null) : Serializable

    /** The session's grade as it links back to its report. */
    class Grade(val examReport: ReportId?) : Serializable

    class ReportId(val id: String?) : Serializable
}
