package pl.edu.velvaro.mobilny.entities.groups

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A class group of a course: course, class type and group number.
 */
data class Group(val courseId: String?, val courseName: LangDict, val classType: LangDict?, val groupNumber: Int) : Serializable
