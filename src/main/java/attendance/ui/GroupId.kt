/*
 * Identifies a class group; Serializable so it can be stored in a Bundle.
 */
package attendance.ui

import java.io.Serializable

data class GroupId(
    val courseUnitId: String,
    val groupNumber: String,
) : Serializable
