package groupdata

import java.io.Serializable

/**
 * A named entry of a list sorted by [sortKey] (by default the name).
 */
data class SortableItem(val id: String, val name: String, val sortKey: String = name) : Serializable
