package pl.edu.velvaro.mobilny.entities

import java.io.Serializable

/**
 * An academic term (services/terms/terms); order key and dates sort terms.
 */
data class Term(
    val id: String,
    val startDate: String?,
    val name: LangDict,
    val orderKey: Long?,
    val finishDate: String?
) : Serializable
