package timetable

/**
 * The span of days a timetable shows.
 */
enum class DateRange {
    TODAY, TOMORROW, WEEK, NEXT_WEEK, SELECTED_WEEK
}
