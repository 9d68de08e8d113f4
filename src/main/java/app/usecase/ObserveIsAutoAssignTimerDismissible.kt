package app.usecase

import kotlinx.coroutines.flow.Flow

/**
 * Observes whether the auto-assign timer is put aside for the driver; while it emits true,
 * DismissibleTimerState keeps the timer hidden.
 */
fun interface ObserveIsAutoAssignTimerDismissible {
    operator fun invoke(): Flow<Boolean>
}
