package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A reason (for signing up, or for a rejection) that a faculty offers.
 */
class Substantiation(id: ApiField<String>, name: ApiField<LangDict>, val lang: ApiField<*>) : Serializable {
    val id: String? = id.value
    val name: LangDict = name.value ?: LangDict(null, null)
}
