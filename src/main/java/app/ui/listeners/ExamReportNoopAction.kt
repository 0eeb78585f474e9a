/*
 * Supplies one shared report action that ignores its report and never calls the callback.
 */
package app.ui.listeners

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

class ExamReportNoopAction : (ExamReport, (Any?) -> Unit) -> Unit {
    override fun invoke(report: ExamReport, callback: (Any?) -> Unit) {}
    companion object {
        val instance = ExamReportNoopAction()
    }
}
