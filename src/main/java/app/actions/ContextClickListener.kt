/*
 * Runs one action on click, chosen by kind; any kind other than 4 does nothing.
 */
package app.actions

import android.content.Context
import android.view.View
import app.model.TimetableEntry
import utils.ActivityLauncher
import utils.DateUtils

/**
 * Kind 4: adds a timetable entry (payload) to the device calendar of context.
 */
class ContextClickListener(private val kind: Int, private val payload: Any?, private val context: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> {
                // payload must be a TimetableEntry and context a Context, or the casts throw; the
                // title falls back from course name to meeting name to an empty string.
                val entry = payload as TimetableEntry
                ActivityLauncher.addCalendarEvent(
                    entry.course?.name ?: entry.meetingName.orEmpty(),
                    listOfNotNull(entry.buildingName, entry.room?.number, entry.address).joinToString(", "),
                    DateUtils.parseTimestamp(0L, entry.startTime),
                    DateUtils.parseTimestamp(0L, entry.endTime),
                    context as Context
                )
            }
        }
    }
}
