package mapdata

import app.ui.TimestampedModel
import campus.BuildingDetails
import faculties.FacultyInfo

/**
 * What the university map shows: the buildings and the faculties to filter them by.
 */
data class MapModel(
    val buildings: List<BuildingDetails>,
    val faculties: List<FacultyInfo>,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : TimestampedModel
