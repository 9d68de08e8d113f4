/*
 * Turns panic events into a panic push message, built from the username and optional order id
 * found in the event arguments.
 */
package app.events2

import app.AppState
import app.lanlanor.PushEvents
import com.priravik.remote.dto.Event
import app.push2.PushMessageFactory

class PanicEventHandler(
    private val appEvent: PushEvents,
    private val pushMessageCreator: PushMessageFactory
) : EventHandler {
    override fun handle(event: Event): Boolean {
        if (!event.isPanic) return false
        // If an alarm is already active, the event is consumed and nothing is posted.
        if (AppState.hasAlarm()) return true
        // Drops a blank username or one equal to the last posted one. The sequence u1, u1, u2
        // posts twice, while u1, u2, u1 posts three times.
        val username = event.arguments?.getOrNull(0).takeUnless { it.isNullOrBlank() || it == lastPanicArgument }
        val orderId = event.arguments?.getOrNull(1).takeUnless { it.isNullOrBlank() }
        username?.let {
            lastPanicArgument = it
            appEvent.postMessage(pushMessageCreator.createPanicPush(orderId, it))
        }
        return true
    }

    companion object {
        /**
         * Lives in the companion, so the last username is shared by every handler instance.
         */
        private var lastPanicArgument: String? = null
    }
}
