package app.meetingsignups

import utils.TextUtils2
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

class CourseUnitNameComparator : Comparator<CourseUnit> {
    override fun compare(o1: CourseUnit, o2: CourseUnit): Int {
        // Uses plain String ordering of localized names, not a locale-aware collator.
        return compareValues(TextUtils2.localize(o1.courseName), TextUtils2.localize(o2.courseName))
    }
}
