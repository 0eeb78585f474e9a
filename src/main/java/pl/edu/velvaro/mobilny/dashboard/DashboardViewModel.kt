/*
 * Builds the dashboard model from four server calls. The summary supplies the latest grades and
 * the amount to pay, while the survey, article and protocol calls fill the other sections. Grades
 * already in the stored seen list are filtered out, and each protocol is converted into an
 * ExamReport.
 */
package pl.edu.velvaro.mobilny.dashboard

import android.os.Bundle
import app.ui.PreferencesStore
import grades.GradeItem
import grades.GradeListModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.usosapi.getArticles
import pl.edu.velvaro.mobilny.usosapi.getDashboardSummary
import pl.edu.velvaro.mobilny.usosapi.getProtocols
import pl.edu.velvaro.mobilny.usosapi.getSurveysToFill
import time.Clock

class DashboardViewModel(arguments: Bundle) : UsosViewModel<DashboardModel>(arguments) {
    /**
     * The latest grades not marked seen on this device are the new ones.
     */
    override suspend fun loadData(): DashboardModel {
        val summary = getDashboardSummary()
        // The stored seen list is cast without a check. When nothing is stored, an empty list is
        // used, and that same list goes into GradeListModel beside the new grades.
        @Suppress("UNCHECKED_CAST")
        val seen = PreferencesStore[PreferencesStore.PreferenceKey.DASHBOARD_SEEN_GRADES] as MutableList<GradeItem>?
            ?: mutableListOf()
        return DashboardModel(GradeListModel(summary.latestGrades.filterNot { it in seen }.toMutableList(), seen),
            summary.amountToPay, getSurveysToFill(), getArticles(), getProtocols().map {
                // Each protocol's course and term ids become a nested course edition, and each of
                // its sessions keeps only its number and description.
                ExamReport(it.id, ExamReport.CourseEdition(ExamReport.Course(it.courseId, it.courseName), ExamReport.Term(it.termId)),
                    it.description, it.sessions.map { session -> ExamReport.Session(session.number, session.description) })
            }, Clock.now())
    }
}
