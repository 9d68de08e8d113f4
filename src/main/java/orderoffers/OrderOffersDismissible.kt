package orderoffers

/**
 * Whether order offers are dismissed for the driver; only then is an offer push answered as
 * received and tracked by PushMessageProcessor.
 */
interface OrderOffersDismissible {
    fun isDismissed(): Boolean
}
