package pl.edu.velvaro.mobilny.usosapi

import employee.tests.model.TestGradingModel
import employee.tests.model.TestNodeItem
import employee.tests.model.TestNodesModel
import org.json.JSONArray
import org.json.JSONObject
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import pl.edu.velvaro.mobilny.entities.crstests.TestResult
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport
import pl.edu.velvaro.mobilny.entities.users.User
import time.Clock

// The course tests (services/crstests) and diploma exam reports (services/theses) methods.

private fun JSONObject.lang(name: String): LangDict? =
    optJSONObject(name)?.let { LangDict(it.optString("pl").ifEmpty { null }, it.optString("en").ifEmpty { null }) }

private fun JSONObject.text(name: String): String? = if (isNull(name)) null else optString(name).ifEmpty { null }

private fun <T> JSONArray?.objects(item: (JSONObject) -> T): List<T> =
    if (this == null) emptyList() else (0 until length()).map { item(getJSONObject(it)) }

private fun person(json: JSONObject?) = json?.let {
    User(it.getString("id"), it.text("first_name"), it.text("last_name"), null, 0, 0, it.text("student_number"))
}

private fun testResult(json: JSONObject?) = json?.let {
    TestResult(person(it.optJSONObject("user")), it.text("points"), it.text("grade"), it.text("automatic"), it.text("comment"),
        it.text("private_comment"), it.text("grader_name"), it.text("last_changed"))
}

private fun testNode(json: JSONObject) = TestNodeItem(TestNodeType.valueOf(json.getString("type").uppercase()),
    json.getString("root_id"), json.getString("id"), json.lang("name")!!, json.lang("description"), json.text("course_id"),
    json.text("term_id"), json.optBoolean("visible"),
    if (json.getString("type") == "task") TestNodeItem.TaskNodeDetails(json.text("points_min")?.toBigDecimal(),
        json.text("points_max")?.toBigDecimal(), json.text("points_precision")?.toInt()) else null,
    json.optJSONArray("grade_values")?.let { values -> (0 until values.length()).map { values.getString(it) } } ?: emptyList(),
    testResult(json.optJSONObject("result")))

/** A node of a course test with the nodes under it; with no node, the tests the user takes part in or runs. */
suspend fun getTestNodes(nodeId: String?): TestNodesModel =
    UsosApi.getJson("services/crstests/node", if (nodeId == null) emptyMap() else mapOf("node_id" to nodeId)).let { json ->
        TestNodesModel(json.optJSONObject("node")?.let(::testNode), json.optJSONArray("children").objects(::testNode), Clock.now())
    }

/** How many participants got each grade or number of points in a node. */
suspend fun getTestNodeStatistics(nodeId: String): List<TestNodeStats> =
    UsosApi.getJson("services/crstests/node_statistics", mapOf("node_id" to nodeId)).optJSONArray("statistics")
        .objects { TestNodeStats(it.getString("value"), it.getInt("count")) }

/** Shows a node's results to the students, or hides them. */
suspend fun setTestNodeVisibility(nodeId: String, visible: Boolean) {
    UsosApi.getJson("services/crstests/set_visibility", mapOf("node_id" to nodeId, "visible" to visible.toString()), RequestType.POST)
}

/** A task or grade node and every participant's result in it, for grading. */
suspend fun getTestNodeResults(nodeId: String): TestGradingModel =
    UsosApi.getJson("services/crstests/results", mapOf("node_id" to nodeId)).let { json ->
        TestGradingModel(testNode(json.getJSONObject("node")), json.optJSONArray("results").objects { testResult(it)!! }, Clock.now())
    }

/** Gives (or clears, with no grade) a participant's grade in a grade node. */
suspend fun saveTestGrade(nodeId: String, userId: String, grade: String?, comment: String?, privateComment: String?) {
    UsosApi.getJson("services/crstests/set_grade", mapOf("node_id" to nodeId, "user_id" to userId, "grade" to (grade ?: ""),
        "comment" to (comment ?: ""), "private_comment" to (privateComment ?: "")), RequestType.POST)
}

/** Gives (or clears, with empty points) a participant's points in a task node. */
suspend fun saveTestPoints(nodeId: String, userId: String, points: String?, comment: String?) {
    UsosApi.getJson("services/crstests/set_points", mapOf("node_id" to nodeId, "user_id" to userId, "points" to (points ?: ""),
        "comment" to (comment ?: "")), RequestType.POST)
}

/** A diploma exam report the signed-in user is to sign. */
suspend fun getDiplomaExamReport(reportId: String): DiplomaExamReport =
    UsosApi.getJson("services/theses/diploma_exam_report", mapOf("report_id" to reportId)).let {
        DiplomaExamReport(it.getString("id"), it.lang("thesis_title"), person(it.optJSONObject("student")), it.text("exam_date"),
            it.text("grade"), it.optBoolean("signed"))
    }

/** Signs a diploma exam report as the signed-in user. */
suspend fun signDiplomaExamReport(reportId: String) {
    UsosApi.getJson("services/theses/sign_diploma_exam_report", mapOf("report_id" to reportId), RequestType.POST)
}
