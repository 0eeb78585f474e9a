package ui.calendar

import com.github.domyn.colorfulcalendar.b_2
import pl.edu.velvaro.mobilny.calendar.CalendarFragment

/**
 * Each call to a() removes the adapter from the entries list.
 */
class CalendarAdapterClearListener(val fragment: CalendarFragment) : b_2.b_3 {
    override fun a() {
        fragment.binding.entriesList.adapter = null
    }
}
