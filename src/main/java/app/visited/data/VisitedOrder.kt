package app.visited.data

/**
 * An order the driver has opened: its id and the hash of the version seen.
 */
data class VisitedOrder(
    val id: Long,
    val hash: Long,
)
