package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * An exam report (services/examrep): its course edition, description and sessions.
 */
class ExamReport(
    val id: String?,
    val courseEdition: CourseEdition?,
    val description: LangDict?,
    val sessionsList: List<Session>? = null
) : Serializable {
    class Session(val number: Int, val description: LangDict?, val grade: String? = null) : Serializable

    /** A course in a term. */
    class CourseEdition(val course: Course?, val term: Term?) : Serializable

    class Course(val id: String?, val name: LangDict?) : Serializable

    class Term(val id: String?) : Serializable
}
