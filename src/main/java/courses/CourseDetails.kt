package courses

import pl.edu.velvaro.mobilny.entities.LangDict

/** A course found by the search, with the terms it runs in. */
class CourseDetails(
    val id: String?,
    val name: LangDict?,
    val terms: List<Term>
) {
    class Term(val id: String)
}
