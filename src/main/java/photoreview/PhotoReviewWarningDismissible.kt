package photoreview

/**
 * Whether the driver has dismissed the photo-control warning; a photo-control push then runs its
 * negative button instead of being shown (PushMessageProcessor).
 */
interface PhotoReviewWarningDismissible {
    fun isDismissed(): Boolean
}
