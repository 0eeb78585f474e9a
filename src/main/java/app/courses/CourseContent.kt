package app.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.groups.Group

/**
 * A course as a row shows it: its name and code.
 */
data class CourseContent(val name: LangDict, val code: String) : Serializable {
    companion object {
        fun fromGroup(group: Group) = CourseContent(group.courseName, group.courseId.orEmpty())
    }
}
