package app.ui.listeners

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

/** What a tap on an exam report does, set by the screen that lists the reports. */
class ExamReportClickAction(val onReportClick: (ExamReport) -> Unit) {
    companion object {
        fun onExamReportClick(action: ExamReportClickAction, report: ExamReport) = action.onReportClick(report)
    }
}
