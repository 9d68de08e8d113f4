/*
 * Location fix; speed, bearing, accuracy and the two times default to zero when absent.
 */
package app.model

data class Position(
    val latitude: Double,
    val longitude: Double,
    val speed: Float = 0f,
    val bearing: Float = 0f,
    val accuracy: Float = 0f,
    val timestamp: Long = 0L,
    val elapsedRealtimeNanos: Long = 0L
)
