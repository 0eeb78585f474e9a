package models

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A news article (services/news/search): texts, faculty, publication date "yyyy-MM-dd HH:mm:ss",
 * photo and an event it announces (dates "yyyy-MM-dd HH:mm:ss", place).
 */
data class ArticleModel(
    val id: String,
    val title: LangDict?,
    val headline: LangDict?,
    val content: LangDict?,
    val faculty: LangDict?,
    val hideFaculty: Boolean,
    val isWordpress: Boolean,
    val publicationDate: String,
    val imageUrl: String,
    val event: Event?
) : Serializable {
    data class Event(
        val startDate: String?,
        val endDate: String?,
        val address: String?,
        val town: String?,
        val latitude: Double?,
        val longitude: Double?
    ) : Serializable
}
