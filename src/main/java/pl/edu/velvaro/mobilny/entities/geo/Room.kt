/*
 * Describes a room, its equipment attributes (each a description with a count) and optionally its
 * building.
 */
package pl.edu.velvaro.mobilny.entities.geo

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A room of a building (services/geo/room); ordered by number.
 */
data class Room(val id: String?, val number: String?, val buildingId: String?, val attributes: List<Attribute>?,
                val building: Building? = null) : Comparable<Room>, Serializable {
    data class Attribute(val description: LangDict?, val count: Int?) : Serializable

    /**
     * Compares as plain text, so "10" sorts before "9"; a null number counts as "" and comes
     * first.
     */
    override fun compareTo(other: Room): Int = number.orEmpty().compareTo(other.number.orEmpty())
}
