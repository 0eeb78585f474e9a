package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A course taught in one term.
 */
data class CourseUnit(val id: String?, val courseId: String?, val courseName: LangDict?, val termId: String?) : Serializable
