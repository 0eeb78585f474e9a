package models

import java.io.Serializable

/**
 * A term as a list section: id, shown name and the key it sorts by.
 */
data class TermEntry(val id: String, val termNameAsStr: String?, val orderKey: Long) : Serializable
