/*
 * Drives FreeWaitTracker with UpdateExResponse objects and watches two TickerRegistry flows:
 * TimerCode.Resumed for the free-wait countdown and TimerCode.Cancelled for the overtime count.
 * Before the tracker is built, the init block saves nowSec against the current elapsedRealtime in
 * AppState.orderStatusHolder. Bounds written relative to nowSec therefore become fixed offsets.
 * Each update also puts its order into the OrderInfoStore that the tracker is given.
 */
package app.ordertimer

import air.OrderInfoStore
import android.os.SystemClock
import app.AppState
import app.model.Time
import app.timer.Timer2.ExpiryState
import app.timer.Timer2.TimerCode
import app.timer2.TickerRegistry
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
import servertime.OrderStatusHolder
import servertime.OrderStatusInfo

/** The client's free wait that UpdateEx responses count down, and the overtime counted once it is over. */
@RunWith(RobolectricTestRunner::class)
class FreeWaitTrackerTest {

    /**
     * In seconds. Updates give their times in seconds around this value, and the holder receives
     * it as milliseconds.
     */
    private val nowSec = 1_700_000_000L
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val registry = TickerRegistry()
    private val store = OrderInfoStore()
    private val tracker: OrderStatusListener

    init {
        // Set before the tracker is created, so it is in place for the first update.
        AppState.orderStatusHolder = OrderStatusHolder(OrderStatusInfo().apply { save(Time(nowSec * 1000), Time(SystemClock.elapsedRealtime())) })
        tracker = FreeWaitTracker(scope, registry, store)
    }

    @After
    fun tearDown() {
        runBlocking { registry.stop(TimerCode.Resumed); registry.stop(TimerCode.Cancelled) }
        scope.cancel()
    }

    /** An update as the driver service hands it on: its order already in the store. */
    private fun update(status: String, waitFrom: Long, waitTo: Long, behaviour: String = "default") = UpdateExResponse().apply {
        this.status = UpdateExResponse.Status().apply { this.status = status; this.behaviour = behaviour }
        orderInfo = UpdateExResponse.OrderInfo().apply { orderWaitStartDate = waitFrom; orderWaitEndTime = waitTo }
        // The store is written while the update is built, so it already holds the order when
        // onOrderStatusUpdate runs.
        store.setOrderInfo(orderInfo)
    }

    private fun state(code: TimerCode) = runBlocking { registry.getOrCreateFlow(code).value }

    /** Start and stop run on the timers' own threads, so the state is awaited. */
    private fun await(code: TimerCode, until: (ExpiryState?) -> Boolean): ExpiryState? {
        val end = System.currentTimeMillis() + 3000
        // Polls every 5 ms for up to 3 s, then returns the last state for the caller's cast or
        // assertion.
        while (System.currentTimeMillis() < end && !until(state(code))) Thread.sleep(5)
        return state(code)
    }

    @Test
    fun aRunningFreeWaitCountsDownAndOnceOverTheOvertimeIsCounted() {
        tracker.onOrderStatusUpdate(update("MISSION_PAUSE_1", nowSec - 100, nowSec + 200))

        val wait = await(TimerCode.Resumed) { it is ExpiryState.Running } as ExpiryState.Running
        // From nowSec - 100 to nowSec + 200 is 300 s, so max is 300000 ms and about 200000 ms
        // remain.
        assertEquals(0L to 300_000L, wait.min to wait.max)
        assertTrue(wait.current in 199_000L..200_000L)

        // An end 30 s in the past stops the wait. The overtime then counts about 30000 ms, with up
        // to 32000 allowed for the time the test takes.
        tracker.onOrderStatusUpdate(update("MISSION_PAUSE_1", nowSec - 400, nowSec - 30))
        assertNull(await(TimerCode.Resumed) { it == null })
        val overtime = await(TimerCode.Cancelled) { it is ExpiryState.Tick } as ExpiryState.Tick
        assertTrue(overtime.executionTime in 30_000L..32_000L)
    }

    @Test
    fun aDeliveryOrderOrAnotherStatusStopsTheCounting() {
        tracker.onOrderStatusUpdate(update("PICKUP_PACKAGE", nowSec - 400, nowSec - 30))
        assertTrue(await(TimerCode.Cancelled) { it is ExpiryState.Tick } is ExpiryState.Tick)
        // The same times with behaviour "delivery" stop the overtime.
        tracker.onOrderStatusUpdate(update("PICKUP_PACKAGE", nowSec - 400, nowSec - 30, behaviour = "delivery"))
        assertNull(await(TimerCode.Cancelled) { it == null })

        // DELIVERY_ATTEMP with an end 60 s ahead starts the wait, and MISSION_DO then stops it.
        tracker.onOrderStatusUpdate(update("DELIVERY_ATTEMP", nowSec, nowSec + 60))
        assertTrue(await(TimerCode.Resumed) { it is ExpiryState.Running } is ExpiryState.Running)
        tracker.onOrderStatusUpdate(update("MISSION_DO", nowSec, nowSec + 60))
        assertNull(await(TimerCode.Resumed) { it == null })
    }
}
