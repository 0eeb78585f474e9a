package pl.edu.velvaro.mobilny.dashboard

import app.ui.TimestampedModel
import grades.GradeListModel
import models.ArticleModel
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.surveys.models.SurveyListItem

/**
 * What the dashboard shows: the new grades, the amount to pay, the surveys to fill, the news and
 * the exam reports the user grades.
 */
class DashboardModel(
    val grades: GradeListModel,
    val paymentAmount: String?,
    val surveys: List<SurveyListItem>,
    val news: List<ArticleModel>,
    val examReports: List<ExamReport>,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel
