package tests

import employee.tests.model.TestNodeItem

/** A student's points in [taskNode] being edited: the points, the comment and whether the card is expanded. */
class ExpandableState(
    val taskNode: TestNodeItem,
    var points: String?,
    var comment: String?,
    var expanded: Boolean = false
)
