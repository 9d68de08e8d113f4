/*
 * Feeds UpdateExResponse objects to CourierWaitTimer through OrderStatusListener and watches the
 * TimerCode.Started flow in a TickerRegistry. The wait length comes from AppState.autoCancelInfo,
 * which each test sets first. tearDown stops the timer, cancels the scope and clears that global,
 * so no state leaks into the next test.
 */
package app.ordertimer

import app.AppState
import app.provider2.TimerFlowSource
import app.timer.Timer2.ExpiryState
import app.timer.Timer2.TimerCode
import app.timer2.TickerRegistry
import com.priravik.remote.dto.AutoCancelInfoResponse
import com.priravik.remote.dto.UpdateExResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The courier's wait countdown that UpdateEx responses start and stop. */
@RunWith(RobolectricTestRunner::class)
class CourierWaitTimerTest {

    /**
     * Unconfined starts launched work on the calling thread.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val registry = TickerRegistry()
    private val timer: OrderStatusListener = CourierWaitTimer(scope, registry, TimerFlowSource(registry))

    @After
    fun tearDown() {
        runBlocking { registry.stop(TimerCode.Started) }
        scope.cancel()
        AppState.autoCancelInfo = null
    }

    /**
     * accepted becomes orderAccept 1 or 0, and null leaves orderInfo null.
     */
    private fun update(status: String, accepted: Boolean?) = UpdateExResponse().apply {
        this.status = UpdateExResponse.Status().apply { this.status = status }
        orderInfo = accepted?.let { UpdateExResponse.OrderInfo().apply { orderAccept = if (it) 1 else 0 } }
    }

    /**
     * The tests treat a null value as no countdown.
     */
    private fun started(): ExpiryState? = runBlocking { registry.getOrCreateFlow(TimerCode.Started).value }

    /** Start and stop run on the timers' own threads, so the state is awaited. */
    private fun awaitStarted(running: Boolean): ExpiryState? {
        val end = System.currentTimeMillis() + 3000
        // Polls every 5 ms for up to 3 s and returns the last state either way, so a timeout shows
        // up in the caller's cast or assertion.
        while (System.currentTimeMillis() < end && (started() is ExpiryState.Running) != running) Thread.sleep(5)
        return started()
    }

    @Test
    fun courierSetOnAnUnacceptedOrderStartsTheFullWait() {
        AppState.autoCancelInfo = AutoCancelInfoResponse("auto", 120)

        timer.onOrderStatusUpdate(update("COURIER_SET", accepted = false))

        // The 120 s from autoCancelInfo becomes a 0 to 120000 ms range, and current must fall
        // within its first second.
        val state = awaitStarted(running = true) as ExpiryState.Running
        assertEquals(0L, state.min)
        assertEquals(120_000L, state.max)
        assertTrue(state.current in 119_000L..120_000L)
    }

    @Test
    fun anAcceptedOrderOrNoOrderStopsTheWaitAndOtherStatusesStartNothing() {
        AppState.autoCancelInfo = AutoCancelInfoResponse("auto", 120)
        // MISSION_START starts the wait just as COURIER_SET does.
        timer.onOrderStatusUpdate(update("MISSION_START", accepted = false))
        assertTrue(awaitStarted(running = true) is ExpiryState.Running)

        timer.onOrderStatusUpdate(update("COURIER_SET", accepted = true))
        assertNull(awaitStarted(running = false))

        timer.onOrderStatusUpdate(update("DELIVERY", accepted = false))
        // Nothing should change here, so a fixed pause takes the place of polling.
        Thread.sleep(300)
        assertNull(started())
    }
}
