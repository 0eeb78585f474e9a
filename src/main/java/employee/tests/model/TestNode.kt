package employee.tests.model

import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats

/** A node of a course test as the employee sees it, with its results once fetched. */
class TestNode(
    val id: String?,
    val title: String,
    val courseId: String?,
    val term: String?,
    val information: List<Pair<String, String?>>,
    val expanded: Boolean,
    val xAxisTitle: String,
    val yAxisTitle: String,
    var statistics: List<TestNodeStats>? = null
)
