package app.factory3

/**
 * An order the driver has asked for: its id and the hash of the version requested.
 */
data class RequestedOrder(
    val id: Long,
    val hash: Long,
)
