package registration

import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import utils.TextUtils2

/** Courses by name in the user's language, then by code. */
class CourseComparator : Comparator<CourseRegistrationDetails> {
    override fun compare(a: CourseRegistrationDetails, b: CourseRegistrationDetails): Int =
        compareValuesBy(a, b, { TextUtils2.localize(it.course?.name) }, { it.course?.id })
}
