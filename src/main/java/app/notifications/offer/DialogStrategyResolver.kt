/*
 * Picks a push dialog handler by message type, creating each handler only on first request through
 * Dagger Lazy.
 */
package app.notifications.offer

import dagger.Lazy

class DialogStrategyResolver(
    private val orderOfferDialogStrategyLazy: Lazy<PushNotificationHandler>,
    private val messageDialogStrategyLazy: Lazy<PushNotificationHandler>
) {
    fun strategyFor(messageType: String?): PushNotificationHandler {
        // Null or any other type gets the message handler.
        return if (messageType == "OFFER") {
            orderOfferDialogStrategyLazy.get()
        } else {
            messageDialogStrategyLazy.get()
        }
    }
}
