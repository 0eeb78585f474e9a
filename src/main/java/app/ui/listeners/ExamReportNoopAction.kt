package app.ui.listeners

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

/**
 * Ignores both arguments and never calls the callback.
 */
class ExamReportNoopAction : (ExamReport, (Any?) -> Unit) -> Unit {
    override fun invoke(p1: ExamReport, p2: (Any?) -> Unit) {}
    companion object {
        val instance = ExamReportNoopAction()
    }
}
