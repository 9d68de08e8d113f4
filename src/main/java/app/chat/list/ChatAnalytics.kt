/*
 * Builds parameter maps for two chat-list events and sends each one through the wrapped tracker.
 */
package app.chat.list

import analytics.EventParams
import analytics.EventTracker

/**
 * Wraps [EventTracker] to log events of the chat list.
 */
class ChatAnalytics(private val api: EventTracker) {

    fun logChatSelected(chatId: String?, access: Boolean, currentUserId: String?) {
        // A null or blank chat id logs nothing.
        if (chatId.isNullOrBlank()) return
        api.logEventWithParams("bChatID", EventParams().apply {
            put("id", chatId)
            put("access", if (access) "1" else "0")
            put(
                "type",
                when (chatId) {
                    // Example: with currentUserId "42", chatId "42" gives type "2", "-42" gives
                    // "1", and any other id gives "0".
                    currentUserId -> "2"
                    "-$currentUserId" -> "1"
                    else -> "0"
                }
            )
        })
    }

    fun logPinnedTabOpened(orderId: String?, count: Int) {
        api.logEventWithParams("pChatTabOpen", EventParams().apply {
            // A null orderId leaves id_order out; count is sent as text.
            orderId?.let { put("id_order", it) }
            put("count_announcement", count.toString())
        })
    }
}
