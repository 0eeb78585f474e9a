package pl.edu.velvaro.mobilny.entities.attendance

/**
 * How the classes of one attendance list are held; the server names it in lower case.
 */
enum class AttendanceListMode { INTRAMURAL, REMOTE, HYBRID }
