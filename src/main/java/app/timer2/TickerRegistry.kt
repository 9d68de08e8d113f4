/*
 * Runs one coroutine per TimerCode, each writing timer progress into that code's StateFlow.
 * Callers get a flow from getOrCreateFlow, start replaces any job already running for the code,
 * and stop cancels the job and resets the flow to null. A Mutex guards both maps, and the jobs run
 * on Dispatchers.Default.
 */
package app.timer2

import app.timer.Timer2
import app.timer.Timer2.ExpiryState
import app.timer.Timer2.TickerState
import app.timer.Timer2.TimerCode
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TickerRegistry {
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Flows are kept after stop, so collectors stay attached across restarts; null means not
     * started yet or stopped.
     */
    private val flows = mutableMapOf<TimerCode, MutableStateFlow<ExpiryState?>>()
    private val jobs = mutableMapOf<TimerCode, Job>()
    private val mutex = Mutex()

    suspend fun getOrCreateFlow(code: TimerCode): StateFlow<ExpiryState?> {
        mutex.withLock {
            return flows[code]?.asStateFlow()
                ?: MutableStateFlow<ExpiryState?>(null).also { flows[code] = it }
        }
    }

    suspend fun start(timer: Timer2) {
        mutex.withLock {
            // Awaiting the old job means it cannot write into the shared flow once the new job
            // starts.
            jobs[timer.code]?.cancelAndJoin() // stop any existing
            // Reusing the existing flow lets current collectors see the restarted timer.
            flows.getOrPut(timer.code) { MutableStateFlow<ExpiryState?>(null) }.also { f ->
                jobs[timer.code] = scope.launch {
                    when (val state = timer.type) {
                        is TickerState.Ticker -> ticker(f, state.lastExecutionTime)
                        is TickerState.Reversed -> countdown(state, f)
                    }
                }
            }
        }
    }

    suspend fun stop(code: TimerCode) {
        mutex.withLock {
            // The job is awaited first, so no tick it is running writes after the null.
            jobs.remove(code)?.cancelAndJoin()
            flows[code]?.value = null
        }
    }

    private suspend fun countdown(
        countdown: TickerState.Reversed,
        state: MutableStateFlow<ExpiryState?>,
    ) {
        var current: Long = countdown.current
        val step: Long = 200
        // Example: current 1000, min 500: Running at 1000, 800 and 600, then 400 fails the check
        // and Expired follows.
        while (current >= countdown.min) {
            state.value = ExpiryState.Running(countdown.min, countdown.max, current)
            delay(step)
            current -= step
        }
        state.value = ExpiryState.Expired(countdown.expiredText)
    }

    private suspend fun ticker(
        state: MutableStateFlow<ExpiryState?>,
        millis: Long,
    ) {
        var current = millis
        // Counts up one second per tick from lastExecutionTime until stop or a new start cancels
        // it.
        while (coroutineContext.isActive) {
            state.value = ExpiryState.Tick(current)
            val step = TimeUnit.SECONDS.toMillis(1)
            delay(step)
            current += step
        }
    }
}
