package app.notifications.offer

class DialogStrategyResolver(
    private val orderOfferDialogStrategyLazy: fh.a_2<PushNotificationHandler>,
    private val messageDialogStrategyLazy: fh.a_2<PushNotificationHandler>
) {
    /**
     * Exact, case-sensitive match on "OFFER". Any other type, including an empty one, gets the
     * message dialog.
     */
    fun strategyFor(messageType: String?): PushNotificationHandler {
        return if (messageType == "OFFER") {
            orderOfferDialogStrategyLazy.get()
        } else {
            messageDialogStrategyLazy.get()
        }
    }
}
