package pl.edu.velvaro.mobilny.entities.crstests

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport.CourseEdition

/**
 * A course test (services/crstests): its course edition and, when limited, the class groups it is for.
 */
class CourseTest(
    val id: String?,
    val courseEdition: CourseEdition?,
    val isLimitedToGroups: Boolean?,
    val classGroups: List<ClassGroup>?
) : Serializable {
    class ClassGroup(val groupNumber: Int?) : Serializable
}
