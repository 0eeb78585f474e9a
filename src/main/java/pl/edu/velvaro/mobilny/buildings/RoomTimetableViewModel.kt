/*
 * Builds a room page from up to three server calls: the room, its building and the room's
 * activities over a two-week window that starts on this week's first day. As a TimetableViewModel
 * it also lets the timetable screen ask for more dates through loadTimetable. That call widens the
 * stored window and merges the new activities into the same model.
 */
package pl.edu.velvaro.mobilny.buildings

import android.os.Bundle
import app.rooms.RoomPageModel
import app.timetable.entries.TimetableSnapshot
import java.util.Calendar
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.timetable.managers.TimetableViewModel
import pl.edu.velvaro.mobilny.usosapi.getBuilding
import pl.edu.velvaro.mobilny.usosapi.getRoom
import pl.edu.velvaro.mobilny.usosapi.getRoomTimetable
import utils.DateUtils

/**
 * The room "room_id" (in building "building_id", else the room's own), its building and its
 * timetable of this week and the next.
 */
class RoomTimetableViewModel(arguments: Bundle) : UsosViewModel<RoomPageModel>(arguments), TimetableViewModel {
    val roomPage get() = model
    /**
     * The optional "entry_date" argument, in epoch milliseconds, becomes the first selected date;
     * without it none is selected.
     */
    override var selectedDate: Calendar? = (arguments.get("entry_date") as Long?)?.let { Calendar.getInstance().apply { timeInMillis = it } }
    override val isCacheEnabled = false

    override suspend fun loadData(): RoomPageModel {
        val room = getRoom(arguments.getString("room_id").orEmpty())
        // The "building_id" argument wins over the room's own building id; if both are null no
        // building is fetched.
        val building = (arguments.getString("building_id") ?: room.buildingId)?.let { getBuilding(it) }
        val from = Calendar.getInstance().apply { DateUtils.clearTime(this); DateUtils.startOfWeek(this) }
        // Adding 13 days to the week's first day gives the last day of the next week, so day 1
        // becomes day 14, two full weeks counted inclusively.
        val to = (from.clone() as Calendar).apply { add(Calendar.DATE, 13) }
        // A room without an id gets an empty activity list instead of a server call.
        val activities = room.id?.let { getRoomTimetable(it, from, to) }.orEmpty()
        return RoomPageModel(room, building, TimetableSnapshot(from, to, activities))
    }

    override suspend fun loadTimetable(from: Calendar, to: Calendar) {
        // Extra dates are ignored until a page with a timetable has loaded.
        val page = model.value ?: return
        val timetable = page.timetable ?: return
        val activities = getRoomTimetable(page.room?.id.orEmpty(), from, to)
        // The window only grows: a stored 1–14 with a request for 10–20 becomes 1–20, and distinct
        // drops the activities fetched twice in the overlap.
        model.value = page.copy(timetable = timetable.copy(
            dateFrom = minOf(from, timetable.dateFrom), dateTo = maxOf(to, timetable.dateTo),
            activities = (timetable.activities + activities).distinct()))
    }
}
