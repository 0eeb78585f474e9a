package tests

/** A student's grade being edited: the grade, both comments and whether the card is expanded. */
class GradeEditState(
    var grade: String?,
    var publicComment: String?,
    var privateComment: String?,
    var expanded: Boolean = false
)
