/*
 * Pairs a value string and its description with one of three Destination kinds.
 */
package app.delivery

data class GeoInfo(
    val type: Destination,
    val value: String,
    val description: String
) {
    sealed interface Destination {
        data object FeedTime : Destination
        data object FeedDestination : Destination
        data object RouteDestination : Destination
    }
}
