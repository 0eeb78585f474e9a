package pl.edu.velvaro.mobilny.entities.calendar

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.events2.EventData

/**
 * An entry of the academic calendar (services/calendar/search): days "yyyy-MM-dd", type (e.g.
 * "holidays", "exam_session", "registration") and its event; ordered by start, then type.
 */
data class CalendarEntry(
    val id: String,
    val name: LangDict?,
    val startDate: String?,
    val endDate: String?,
    val entryType: String?,
    val customEventData: EventData
) : Comparable<CalendarEntry>, Serializable {
    override fun compareTo(other: CalendarEntry): Int =
        compareValuesBy(this, other, { it.startDate }, { it.entryType }, { it.id })
}
