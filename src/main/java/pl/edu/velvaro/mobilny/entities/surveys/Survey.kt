package pl.edu.velvaro.mobilny.entities.surveys

import java.io.Serializable
import org.json.JSONObject
import pl.edu.velvaro.mobilny.entities.LangDict

/** A survey (services/surveys/survey): the groups it was conducted in and how many filled it out. */
data class Survey(
    val id: String,
    val groupsConducted: List<Group>?,
    val filledOutCount: Int,
    val entitledCount: Int,
    /** The whole answer, for the fields only SurveyModel reads. */
    @Transient val json: JSONObject? = null
) : Serializable {
    data class Group(val termId: String?, val courseName: LangDict?, val courseId: String?, val classType: LangDict?) : Serializable
}
