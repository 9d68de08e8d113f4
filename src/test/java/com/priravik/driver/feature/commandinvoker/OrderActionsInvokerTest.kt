/*
 * Runs OrderActionsInvoker over CommandScheduler and checks three things: an enqueued command
 * executes; cancelAll on one invoker stops only its own commands when two invokers share a
 * scheduler; and a thousand finished commands leave the scheduler's private jobs map empty.
 * PendingCommand completes one deferred when it starts and another, from its finally block, when
 * it is cancelled, so the tests wait on each stage with timeouts.
 */
package com.priravik.driver.feature.commandinvoker

import app.scheduler.Command
import app.scheduler.CommandScheduler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Order-action commands go through the shared scheduler and are cancelled per invoker. */
class OrderActionsInvokerTest {

    /** Waits until cancelled and records how it ended. */
    private class PendingCommand : Command {
        val started = CompletableDeferred<Unit>()
        val cancelled = CompletableDeferred<Unit>()
        override suspend fun execute() {
            started.complete(Unit)
            try {
                // awaitCancellation never returns normally, so execute ends only through
                // cancellation, and the finally block then marks it cancelled.
                awaitCancellation()
            } finally {
                cancelled.complete(Unit)
            }
        }
    }

    @Test
    fun enqueuedCommandIsExecuted() = runBlocking {
        val done = CompletableDeferred<Unit>()
        OrderActionsInvoker(CommandScheduler()).enqueue(object : Command {
            override suspend fun execute() {
                done.complete(Unit)
            }
        })

        withTimeout(5_000) { done.await() }
    }

    @Test
    fun cancelAllStopsOnlyThisInvokersCommands() = runBlocking {
        val scheduler = CommandScheduler()
        val mine = OrderActionsInvoker(scheduler)
        val other = OrderActionsInvoker(scheduler)
        val first = PendingCommand()
        val second = PendingCommand()
        mine.enqueue(first)
        other.enqueue(second)
        // Both commands must be running before cancelAll, or cancelling could meet a command that
        // has not started and the check on second would prove nothing.
        withTimeout(5_000) {
            first.started.await()
            second.started.await()
        }

        mine.cancelAll()

        withTimeout(5_000) { first.cancelled.await() }
        // second is still suspended, and the scheduler-wide cancelAll stops it so it does not
        // outlive the test.
        assertFalse(second.cancelled.isCompleted)
        scheduler.cancelAll()
    }

    @Test
    fun finishedCommandsLeaveNoJobsHeld() = runBlocking {
        val scheduler = CommandScheduler()
        repeat(1_000) { OrderActionsInvoker(scheduler).enqueue(object : Command { override suspend fun execute() {} }) }
        // Reflection returns the live map, so the wait below sees entries go as commands finish.
        val held = CommandScheduler::class.java.getDeclaredField("jobs").apply { isAccessible = true }.get(scheduler) as Map<*, *>

        // withTimeoutOrNull gives null instead of throwing, leaving the assertion to report any
        // jobs still held.
        withTimeoutOrNull(5_000) { while (held.isNotEmpty()) delay(10) }
        assertEquals(0, held.size)
    }
}
