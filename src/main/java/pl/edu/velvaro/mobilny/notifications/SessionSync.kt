package pl.edu.velvaro.mobilny.notifications

import android.os.Bundle
import logging.Logger
import pl.edu.velvaro.mobilny.dashboard.DashboardViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiException

/**
 * An exam session changed on the server (its grades among them): the dashboard's data is read
 * again, so its next opening shows them.
 */
suspend fun syncExamSessions(service: MessagingService, operation: String, examId: String, sessionNumber: String) =
    syncDashboard("exam $examId session $sessionNumber: $operation")

/**
 * A test node changed on the server: the dashboard's data is read again.
 */
suspend fun syncNodeSessions(service: MessagingService, nodeId: String, event: String, operation: String) =
    syncDashboard("node $nodeId $event: $operation")

private suspend fun syncDashboard(change: String) {
    try {
        DashboardViewModel(Bundle.EMPTY).run { saveModel(loadData()) }
    } catch (e: ApiException) {
        Logger.log("Not synced after $change: ${e.message}")
    }
}
