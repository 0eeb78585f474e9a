package ui.calendar

import com.github.domyn.colorfulcalendar.a_2
import pl.edu.velvaro.mobilny.calendar.CalendarFragment

/**
 * This sets p to the fragment and shares one clear listener between n and o.
 */
class CalendarUpdateLambda(val fragment: CalendarFragment) : Function1<a_2, Unit> {
    override fun invoke(it: a_2) {
        with(it) {
            p = fragment
            n = CalendarAdapterClearListener(fragment)
            o = n
        }
    }

}
