package app.tests.model

import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats

/** A graded test node of the student's results, with its chart statistics once fetched. */
class GradesModel(
    val testNodeId: String?,
    val statisticsAvailable: Boolean,
    var statistics: List<TestNodeStats>? = null
)
