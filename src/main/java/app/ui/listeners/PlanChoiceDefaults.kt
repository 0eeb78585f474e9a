package app.ui.listeners

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

/** What a tap on an exam report does, set by the screen that lists the reports. */
class PlanChoiceDefaults(val onReportClick: (ExamReport) -> Unit) {
    companion object {
        fun onExamReportClick(defaults: PlanChoiceDefaults, report: ExamReport) = defaults.onReportClick(report)
    }
}
