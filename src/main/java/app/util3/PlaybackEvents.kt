package app.util3

// The events that move a PlaybackStore's state machine.

/** Start (or restart) playback between from and to at current. */
internal data class SeekRequest(val from: Long, val to: Long, val current: Long)

/** The running job's new position. */
internal data class PositionUpdate(val from: Long, val to: Long, val current: Long)

internal object PlayRequest

internal object PauseRequest

internal object StopRequest
