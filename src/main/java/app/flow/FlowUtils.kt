package app.flow

import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive

// Runs [action] when the flow completes because it was cancelled.
fun <T> Flow<T>.catchCancellation(action: suspend () -> Unit): Flow<T> {
    // onCompletion also runs on normal completion and on errors (cause null or another exception),
    // so only a CancellationException triggers the action. The cancellation is still rethrown
    // downstream.
    return onCompletion { cause ->
        if (cause is CancellationException) {
            action()
        }
    }
}

// Re-collects this flow after [initialDelay] and then every [period]; each tick cancels the previous collection.
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.emitPeriodically(
    period: Long,
    initialDelay: Long = 0L
): Flow<T> {
    // Each Unit tick restarts collection of the source. With initialDelay 500 and period 1000,
    // collections start at 500, 1500, 2500 ms.
    return flow<Unit> {
        delay(initialDelay)
        emit(Unit)
        while (true) {
            delay(period)
            if (!currentCoroutineContext().isActive) break
            emit(Unit)
        }
    }.transformLatest { emitAll(this@emitPeriodically) }
}

// Restarts the periodic collection whenever [intervalFlow] emits a new period.
fun <T> Flow<T>.combineWithInterval(
    intervalFlow: Flow<Long>,
    initialDelay: Long = 0L
) : Flow<T> {
    // A new period cancels the running periodic collection and starts over, waiting initialDelay
    // again.
    return intervalFlow.transformLatest {
        emitAll(emitPeriodically(it, initialDelay))
    }
}

/**
 * With count 3 and interval 100, it emits 0, 1, 2 at 0, 100, 200 ms after initialDelay. It then
 * waits one more interval before completing. A count of 0 or less emits nothing.
 */
fun emitIndicesWithDelay(interval: Long, count: Int, initialDelay: Long = 0L) = flow {
    delay(initialDelay)
    repeat(count) { index ->
        emit(index)
        delay(interval)
    }
}

// The same two helpers under the names and call forms that other callers use.
fun <T> Flow<T>.emitWithDelay(period: Long): Flow<T> = emitPeriodically(period)

fun <T> Flow<T>.repeatEvery(period: Long): Flow<T> = emitPeriodically(period)

fun <T> Flow<T>.repeatEvery(intervalFlow: Flow<Long>): Flow<T> = combineWithInterval(intervalFlow)

fun <T> Flow<T>.emitWithIdleDelay(intervalFlow: Flow<Long>): Flow<T> = combineWithInterval(intervalFlow)

fun <T> Flow<T>.withPolling(intervalFlow: Flow<Long>): Flow<T> = combineWithInterval(intervalFlow)

fun <T> Flow<T>.repeatWithPeriod(intervalFlow: Flow<Long>): Flow<T> = combineWithInterval(intervalFlow)

fun <T> collectFlows(source: Flow<T>, intervalFlow: Flow<Long>): Flow<T> = source.combineWithInterval(intervalFlow)

// [interval] is the delay before each restarted collection begins.
@JvmName("combineSourceWithInterval")
fun <T> combineWithInterval(source: Flow<T>, intervalFlow: Flow<Long>, interval: Long = 0L): Flow<T> =
    source.combineWithInterval(intervalFlow, interval)

object FlowUtils {
    fun <T> emitPeriodically(source: Flow<T>, period: Long): Flow<T> = source.emitPeriodically(period)
}
