package app.tests.model

import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats

/** A points test node of the student's results: its point limits and chart statistics once fetched. */
class PointsModel(
    val testNodeId: String?,
    val statisticsAvailable: Boolean,
    val pointsMin: String?,
    val pointsMax: String?,
    var statistics: List<TestNodeStats>? = null
)
