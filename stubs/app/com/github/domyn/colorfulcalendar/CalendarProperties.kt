// Stand-in for the calendar widget library com.github.domyn.colorfulcalendar (not served by any
// registry): the settings of an AsyncCalendarView, handed on to its month grid.
package com.github.domyn.colorfulcalendar

class CalendarProperties(val monthView: MonthView) {
    var onDayClickListener: MonthView.OnDayClickListener?
        get() = monthView.onDayClickListener
        set(value) { monthView.onDayClickListener = value }
    var onPreviousPageListener: MonthView.OnPageChangeListener?
        get() = monthView.onPreviousPageListener
        set(value) { monthView.onPreviousPageListener = value }
    var onNextPageListener: MonthView.OnPageChangeListener?
        get() = monthView.onNextPageListener
        set(value) { monthView.onNextPageListener = value }
}
