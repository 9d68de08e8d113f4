/*
 * Pairs an event name with its optional parameters, compared by value as a data class.
 */
package analytics

data class AnalyticsNode(val event: String, val params: EventParams?) {
}
