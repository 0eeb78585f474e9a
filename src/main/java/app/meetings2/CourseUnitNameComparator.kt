package app.meetings2

import app.util.localized
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

class CourseUnitNameComparator : Comparator<CourseUnit> {
    override fun compare(o1: CourseUnit, o2: CourseUnit): Int {
        // Uses plain String ordering of localized names, not a locale-aware collator.
        return compareValues(o1.courseName.localized(), o2.courseName.localized())
    }
}
