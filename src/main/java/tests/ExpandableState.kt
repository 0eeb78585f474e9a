package tests

import pl.edu.velvaro.mobilny.entities.crstests.TaskNode

/** A student's points for a task being edited: the task, the points, the comment and whether the card is expanded. */
class ExpandableState(
    val taskNode: TaskNode,
    var points: String?,
    var comment: String?,
    var expanded: Boolean = false
)
