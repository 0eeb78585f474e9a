package employee.tests.model

import app.ui.TimestampedModel
import java.io.Serializable
import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import pl.edu.velvaro.mobilny.entities.crstests.TestResult

/**
 * One node of a course test tree (services/crstests): its test ([rootNodeId]), kind, name, whether
 * students see its results, and the signed-in user's result in it.
 */
class TestNodeItem(
    val type: TestNodeType,
    val rootNodeId: String,
    val currentNodeId: String,
    val name: LangDict,
    val description: LangDict?,
    val courseId: String?,
    val termId: String?,
    val isVisible: Boolean,
    val taskNodeDetails: TaskNodeDetails?,
    val gradeValues: List<String>,
    val result: TestResult?
) : Serializable {
    /** A task's point limits and how many decimal places its points may have. */
    class TaskNodeDetails(val pointsMin: BigDecimal?, val pointsMax: BigDecimal?, val pointsPrecision: Int?) : Serializable
}

/** A node of a test tree ([node] null for the user's tests) and the nodes under it. */
class TestNodesModel(val node: TestNodeItem?, val children: List<TestNodeItem>, override var lastUpdateTimestampMs: Long) :
    TimestampedModel, Serializable

/** A graded node and every participant's result in it. */
class TestGradingModel(val node: TestNodeItem, val results: List<TestResult>, override var lastUpdateTimestampMs: Long) :
    TimestampedModel, Serializable
