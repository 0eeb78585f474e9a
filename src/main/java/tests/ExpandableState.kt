package tests

/** A student's points being edited: the points, the comment and whether the card is expanded. */
class ExpandableState(
    var points: String?,
    var comment: String?,
    var expanded: Boolean = false
)
