package campus

import app.ui.TimestampedModel
import faculties.FacultyInfo
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.phones.PhoneNumber

/**
 * A university building (services/geo/building_index, building2): codes, names, address, phones,
 * faculties, map location and marker colour; rooms only where the building's details were asked for.
 */
data class BuildingDetails(
    val id: String,
    val erpId: String,
    val name: LangDict?,
    val campusName: LangDict?,
    val address: String,
    val phoneNumbers: List<PhoneNumber>?,
    val faculties: List<FacultyInfo>?,
    val location: Location?,
    val color: Int,
    val rooms: List<Room> = emptyList()
) : TimestampedModel {
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis()

    data class Location(val latitude: Double, val longitude: Double) : Serializable
}
