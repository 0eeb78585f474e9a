/*
 * Sorts course units by their course name as DisplayText.localize renders it, compared through
 * compareValues.
 */
package app.meetingsignups

import utils.DisplayText
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

class CourseUnitNameComparator : Comparator<CourseUnit> {
    override fun compare(o1: CourseUnit, o2: CourseUnit): Int {
        return compareValues(DisplayText.localize(o1.courseName), DisplayText.localize(o2.courseName))
    }
}
