/*
 * Starts syncNodeSessions on the main dispatcher for a push carrying a node id and an operation,
 * passing the event name given at construction.
 */
package pl.edu.velvaro.mobilny.notifications

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.firebase.messaging.RemoteMessage

class NodeEventAction(private val push: RemoteMessage, private val event: String?, private val service: MessagingService) : () -> Unit {
    override fun invoke() {
        val nodeId = push.data["node_id"]
        val operation = push.data["operation"]

        if (nodeId != null && operation != null) {
            // Checked before launching, so a null event throws here inside invoke rather than in
            // the coroutine.
            val nodeEvent = event!!
            GlobalScope.launch(Dispatchers.Main) {
                syncNodeSessions(service, nodeId, nodeEvent, operation)
            }
        }
    }
}
