package pl.edu.velvaro.mobilny.entities.examrep

/**
 * Why the lecturer may not change a grade.
 */
enum class WhyCannotEditGrade {
    RESIGNATION, INACTIVE_LINKS, INACTIVE_LINKS_ONLY, INACTIVE_LINK, INACTIVE_STUDENT, MISSING_WRITE_ACCESS
}
