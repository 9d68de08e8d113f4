package app.timer2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The auto-assign countdown's source in its plainest working form: nothing in the program carries
 * the countdown's length, so it offers no countdown (observeSeconds emits null once) and
 * AutoAssignViewModel starts no timer.
 */
class NoCountdownTimerRepository : AutoAssignTimerRepository {
    override fun observeSeconds(): Flow<Int?> = flowOf(null)
}
