package app.util

object NameUtils {
    /**
     * Joins the parts as they are, a missing part counting as empty.
     */
    fun concat(vararg parts: String?): String = parts.joinToString("") { it.orEmpty() }
}
