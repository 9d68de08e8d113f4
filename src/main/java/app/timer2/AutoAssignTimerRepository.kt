package app.timer2

import kotlinx.coroutines.flow.Flow

/** The auto-assign countdown's length in seconds; null while no countdown is offered. */
interface AutoAssignTimerRepository {
    fun observeSeconds(): Flow<Int?>
}
