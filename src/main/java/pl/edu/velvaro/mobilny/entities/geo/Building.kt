package pl.edu.velvaro.mobilny.entities.geo

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A building: its name, id and map location.
 */
data class Building(val name: LangDict, val id: String?, val location: Location?, val postalAddress: String? = null) : Serializable {
    data class Location(val latitude: Float, val longitude: Float) : Serializable
}
