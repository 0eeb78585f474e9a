package registration

import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import utils.DisplayText

/** Courses by name in the user's language, then by code. */
class CourseComparator : Comparator<CourseRegistrationDetails> {
    override fun compare(a: CourseRegistrationDetails, b: CourseRegistrationDetails): Int =
        compareValuesBy(a, b, { DisplayText.localize(it.course?.name) }, { it.course?.id })
}
