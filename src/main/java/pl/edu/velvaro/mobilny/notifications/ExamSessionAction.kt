/*
 * Reads an exam id, session number and operation from a push and starts syncExamSessions with them
 * on the main dispatcher.
 */
package pl.edu.velvaro.mobilny.notifications

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.firebase.messaging.RemoteMessage

class ExamSessionAction(private val push: RemoteMessage, private val service: MessagingService) : () -> Unit {
    override fun invoke() {
        // The examrep_id key wins over exam_id when both are present.
        val examId = push.data["examrep_id"] ?: push.data["exam_id"]
        val sessionNumber = push.data["exam_session_number"]
        val operation = push.data["operation"]

        // A push missing any of the three keys is ignored without logging.
        if (examId != null && sessionNumber != null && operation != null) {
            // Launched in GlobalScope, so invoke returns before the sync finishes.
            GlobalScope.launch(Dispatchers.Main) {
                syncExamSessions(service, operation, examId, sessionNumber)
            }
        }
    }
}
