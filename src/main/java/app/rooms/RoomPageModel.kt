package app.rooms

import app.timetable.entries.TimetableSnapshot
import app.ui.TimestampedModel
import campus.BuildingDetails
import pl.edu.velvaro.mobilny.entities.geo.Room

/**
 * A room's page: the room, its building and its timetable.
 */
data class RoomPageModel(
    val room: Room?,
    val building: BuildingDetails?,
    val timetable: TimetableSnapshot?,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : TimestampedModel
