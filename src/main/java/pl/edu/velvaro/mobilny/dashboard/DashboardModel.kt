package pl.edu.velvaro.mobilny.dashboard

import app.ui.TimestampedModel
import grades.GradeListModel
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * What the dashboard shows: the new grades, the amount to pay and the surveys to fill.
 */
class DashboardModel(
    val grades: GradeListModel,
    val paymentAmount: String?,
    val surveys: List<DashboardSurvey>,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel

/**
 * A survey to fill: its name and the course it is about.
 */
class DashboardSurvey(val name: LangDict, val courseName: LangDict?) : java.io.Serializable
