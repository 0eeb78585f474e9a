package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A reason (for signing up, or for a rejection) that a faculty offers.
 */
class Substantiation(
    private val idField: ApiField<String>,
    private val nameField: ApiField<LangDict>,
    val lang: ApiField<*>
) : Serializable {
    val id: String? get() = idField.value
    val name: LangDict get() = nameField.value ?: LangDict(null, null)
}
