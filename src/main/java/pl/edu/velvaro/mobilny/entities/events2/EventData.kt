package pl.edu.velvaro.mobilny.entities.events2

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * An event (title, text, start and end "yyyy-MM-dd HH:mm", place) attached to a calendar entry.
 */
data class EventData(
    val title: LangDict?,
    val content: LangDict?,
    val start: String?,
    val end: String?,
    val location: Location?
) : Serializable {
    data class Location(val city: String?, val address: String?, val geoLat: Number?, val geoLong: Number?) : Serializable
}
