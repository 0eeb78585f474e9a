package ui.calendar

import com.github.domyn.colorfulcalendar.CalendarProperties
import pl.edu.velvaro.mobilny.calendar.CalendarFragment

/**
 * This sets onDayClickListener to the fragment and shares one clear listener between onPreviousPageListener and onNextPageListener.
 */
class CalendarUpdateLambda(val fragment: CalendarFragment) : Function1<CalendarProperties, Unit> {
    override fun invoke(it: CalendarProperties) {
        with(it) {
            onDayClickListener = fragment
            onPreviousPageListener = CalendarAdapterClearListener(fragment)
            onNextPageListener = onPreviousPageListener
        }
    }

}
