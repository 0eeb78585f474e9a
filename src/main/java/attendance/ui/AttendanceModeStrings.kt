/*
 * Maps each attendance mode to a string resource for each gender, so a message can be worded to
 * match the student's gender.
 */
package attendance.ui

import users.UserModel.Details.Gender
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

/**
 * Lookup takes two steps, mode first and then gender; a key missing from either map gives null, so
 * callers must handle a missing string.
 */
val modeMessages = mapOf(
        AttendanceMode.INTRAMURAL to mapOf(
                Gender.MALE to R.string.attendance_intramural_male,
                Gender.FEMALE to R.string.attendance_intramural_female
        ),
        AttendanceMode.REMOTE to mapOf(
                Gender.MALE to R.string.attendance_remote_male,
                Gender.FEMALE to R.string.attendance_remote_female
        ),
        AttendanceMode.JUSTIFIED_ABSENCE to mapOf(
                Gender.MALE to R.string.attendance_justified_male,
                Gender.FEMALE to R.string.attendance_justified_female
        ),
        AttendanceMode.ABSENCE to mapOf(
                Gender.MALE to R.string.attendance_absent_male,
                Gender.FEMALE to R.string.attendance_absent_female
        ),
        AttendanceMode.PRESENCE to mapOf(
                Gender.MALE to R.string.attendance_present_male,
                Gender.FEMALE to R.string.attendance_present_female
        )
)
