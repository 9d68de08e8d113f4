/*
 * Exposes the registry's ticker flow for a timer code as a cold flow.
 */
package app.provider2

import app.timer.Timer2
import app.timer2.TickerRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class TimerFlowSource(private val timers: TickerRegistry) {

    fun observe(params: Timer2.TimerCode): Flow<Any?> = flow {
        // Runs getOrCreateFlow anew for each collector, then forwards every value.
        emitAll(timers.getOrCreateFlow(params))
    }
}
