package nextorder

import app.util3.PlaybackStore
import kotlinx.coroutines.flow.Flow

/**
 * Countdown of the next-order offer: NextOrderShowController starts it from the auto-cancel wait
 * time down to 0; ticks drive the offer notification, Finished ends the offer.
 */
class NextOrderTimer : PlaybackStore() {

    fun observeState(): Flow<PlaybackState> = states

    fun events(): Flow<PlaybackState> = states

    fun isRunning(): Boolean = states.value.isRunning()

    /** Time left until the countdown reaches its end; 0 unless it is running. */
    fun remainingMillis(): Long = when (val state = states.value) {
        is PlaybackState.Started -> kotlin.math.abs(state.current - state.to)
        is PlaybackState.Tick -> kotlin.math.abs(state.current - state.to)
        else -> 0L
    }

    fun cancel() = stop()
}
