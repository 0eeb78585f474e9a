package pl.edu.velvaro.mobilny.entities.surveys

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/** A survey (services/surveys/survey): the groups it was conducted in and how many filled it out. */
data class Survey(
    val id: String,
    val groupsConducted: List<Group>?,
    val filledOutCount: Int,
    val entitledCount: Int
) : Serializable {
    data class Group(val termId: String?, val courseName: LangDict?, val courseId: String?, val classType: LangDict?) : Serializable
}
