package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/** A course the student takes in a term, with whether it is passed (services/courses/user). */
data class Courses(
    val courseId: String?,
    val termId: String?,
    val courseName: LangDict?,
    val passingStatus: String?
) : Serializable
