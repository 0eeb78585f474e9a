package pl.edu.velvaro.mobilny.entities

import java.io.Serializable

/**
 * A text in Polish and English, as the API sends it ({"pl": ..., "en": ...}); Polish first.
 */
data class LangDict(val pl: String?, val en: String?) : Serializable
