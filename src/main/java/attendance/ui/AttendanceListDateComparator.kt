/*
 * Orders attendance lists by ascending date, comparing their date fields with compareValues.
 */
package attendance.ui

import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class AttendanceListDateComparator : Comparator<AttendanceList> {
    override fun compare(a: AttendanceList, b: AttendanceList) = compareValues(a.date, b.date)
}
