package attendance

/**
 * The attendance mode a card of AttendanceModeGroup shows, chosen by the index in its XML
 * attribute "attendanceMode".
 */
enum class AttendanceGroupMode { PRESENT, INTRAMURAL, REMOTE, JUSTIFIED, ABSENT }
