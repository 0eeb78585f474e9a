package ui.calendar

import com.github.domyn.colorfulcalendar.MonthView
import pl.edu.velvaro.mobilny.calendar.CalendarFragment

/**
 * Each call to onPageChanged() removes the adapter from the entries list.
 */
class CalendarAdapterClearListener(val fragment: CalendarFragment) : MonthView.OnPageChangeListener {
    override fun onPageChanged() {
        fragment.binding.listView.adapter = null
    }
}
