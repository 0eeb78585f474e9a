package pl.edu.velvaro.mobilny.entities.attendance

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

/**
 * One attendance list of a class group: the class meeting's date ("yyyy-MM-dd HH:mm:ss") and how
 * it is held.
 */
class AttendanceList(
    val id: String,
    val date: String,
    val mode: AttendanceListMode,
    val groupNumber: String,
    val courseUnit: CourseUnit
) : Serializable
