/*
 * Tests the flow helpers emitPeriodically, combineWithInterval, catchCancellation and
 * emitIndicesWithDelay in real time under runBlocking. Each source flow counts how often it is
 * collected, so every emitted number shows how many times the source ran. take(3) ends the
 * otherwise endless periodic flows, and withTimeout fails a stalled test instead of letting it
 * hang.
 */
package app.flow

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowUtilsTest {

    @Test
    fun periodicFlowCollectsTheSourceAgainOnEveryTick() = runBlocking {
        var loads = 0
        // Each collection increments loads and emits the result, so 1, 2, 3 means three separate
        // collections.
        val source = flow { emit(++loads) }

        val values = withTimeout(2_000) { source.emitPeriodically(period = 10).take(3).toList() }

        assertEquals(listOf(1, 2, 3), values)
    }

    @Test
    fun aNewIntervalReplacesTheRunningOne() = runBlocking {
        var loads = 0
        val source = flow { emit(++loads) }

        // The first period (one hour) is dropped as soon as the 10 ms one arrives.
        val values = withTimeout(2_000) {
            // If the hour-long period were still running, the two-second timeout would fire before
            // three values came.
            source.combineWithInterval(flowOf(3_600_000L, 10L)).take(3).toList()
        }

        assertEquals(listOf(1, 2, 3), values)
    }

    @Test
    fun cancellationActionRunsOnlyWhenTheFlowIsCancelled() = runBlocking {
        var completedActions = 0
        // A finite flow that completes normally does not run the action.
        flowOf(1, 2).catchCancellation { completedActions++ }.collect()
        assertEquals(0, completedActions)

        // started ensures the flow is already suspended in awaitCancellation when cancel is
        // called, so the cancellation hits a running flow.
        val started = CompletableDeferred<Unit>()
        var cancelledActions = 0
        val job = flow<Int> { started.complete(Unit); awaitCancellation() }
            .catchCancellation { cancelledActions++ }
            .launchIn(this)
        started.await()
        job.cancel()
        // join waits until cancellation has finished, so the action has run before the count is
        // read.
        job.join()
        assertEquals(1, cancelledActions)
    }

    @Test
    fun indicesAreCountedFromZeroAndANonPositiveCountEmitsNothing() = runBlocking {
        assertEquals(listOf(0, 1, 2), emitIndicesWithDelay(interval = 1, count = 3).toList())
        // A count of 0 emits nothing.
        assertEquals(emptyList<Int>(), emitIndicesWithDelay(interval = 1, count = 0).toList())
    }
}
