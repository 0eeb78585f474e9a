package pl.edu.velvaro.mobilny.entities.phones

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A phone number with what it reaches (e.g. "Reception").
 */
data class PhoneNumber(val number: String?, val comment: LangDict?) : Serializable
