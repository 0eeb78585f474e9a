package pl.edu.velvaro.mobilny.entities.attendance

/**
 * A student's state on one attendance list; the server names it in lower case ("intramural", ...).
 */
enum class AttendanceMode { INTRAMURAL, REMOTE, JUSTIFIED_ABSENCE, ABSENCE, PRESENCE }
