package items

/** A day (or time range) heading in the person's timetable list. */
class DayHeaderItem(val title: String)
