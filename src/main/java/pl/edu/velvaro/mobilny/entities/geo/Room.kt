package pl.edu.velvaro.mobilny.entities.geo

import java.io.Serializable

/**
 * A room, by its number, in a building.
 */
data class Room(val number: String?, val building: Building?) : Serializable
