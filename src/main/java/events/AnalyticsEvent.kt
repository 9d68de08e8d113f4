package events

/**
 * The remote config defaults the analytics config loader sets: no transfer settings, so event
 * transfer stays off until the server sends its own.
 */
val AnalyticsEvent: Map<String, Any> = mapOf("analyticsTransferSettings" to "")
