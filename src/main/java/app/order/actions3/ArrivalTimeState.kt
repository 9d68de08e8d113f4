package app.order.actions3

/**
 * The arrival-time slider of an order offered to the driver: bounds and chosen value, in minutes.
 */
data class ArrivalTimeState(
    val min: Int,
    val max: Int,
    val progress: Int
)
