package analytics

/** The current place (status) id for analytics, or null when there is none. */
interface PlaceId {
    fun get(): Int?
}
