/*
 * Checks the timer from OrderDeadlineTimerProvider.createOrderDeadlineTimer, whose countdown
 * appears under TimerCode.Idle in a TickerRegistry. Server time is pinned to nowSec in
 * AppState.orderStatusHolder before the timer is created. update() sets the driver-set date to 300
 * s before nowSec and the deadline to 300 s after by default. await polls the Idle flow every 5 ms
 * for up to 3 s.
 */
package app.ordertimer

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

/** The order's delivery deadline: UpdateEx responses start its countdown to the deadline and stop it. */
@RunWith(RobolectricTestRunner::class)
class OrderDeadlineTimerTest {

    private val nowSec = 1_700_000_000L
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val registry = TickerRegistry()
    private val timer: OrderStatusListener

    init {
        // Saved against the current elapsedRealtime before the timer exists, so the first update
        // already sees it.
        AppState.orderStatusHolder = OrderStatusHolder(OrderStatusInfo().apply { save(Time(nowSec * 1000), Time(SystemClock.elapsedRealtime())) })
        timer = OrderDeadlineTimerProvider.createOrderDeadlineTimer(scope, registry)
    }

    @After
    fun tearDown() {
        // Stops the Idle countdown and cancels the scope, so neither outlives the test.
        runBlocking { registry.stop(TimerCode.Idle) }
        scope.cancel()
    }

    /**
     * A null status builds a response with no Status object.
     */
    private fun update(status: String?, accepted: Boolean, setAt: Long = nowSec - 300, deadline: Long = nowSec + 300) = UpdateExResponse().apply {
        this.status = status?.let { UpdateExResponse.Status().apply { this.status = it } }
        orderInfo = UpdateExResponse.OrderInfo().apply {
            orderAccept = if (accepted) 1 else 0; orderDriverSetDate = setAt; orderDeadline = deadline
        }
    }

    private fun state() = runBlocking { registry.getOrCreateFlow(TimerCode.Idle).value }

    /** Start and stop run on the timers' own threads, so the state is awaited. */
    private fun await(until: (ExpiryState?) -> Boolean): ExpiryState? {
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end && !until(state())) Thread.sleep(5)
        return state()
    }

    @Test
    fun aDeliveryCountsDownFromTheDriversAssignmentToTheDeadline() {
        timer.onOrderStatusUpdate(update("DELIVERY", accepted = false))

        val running = await { it is ExpiryState.Running } as ExpiryState.Running
        // From setAt to deadline is 600 s, so max is 600000 ms with about 300000 ms left. current
        // is passed as the failure message.
        assertEquals(0L to 600_000L, running.min to running.max)
        assertTrue(running.current.toString(), running.current in 299_000L..300_000L)
    }

    @Test
    fun anAcceptedStartOrCourierRunsItAndAnUnacceptedOneOrNoOrderStopsIt() {
        timer.onOrderStatusUpdate(update("MISSION_START", accepted = true))
        assertTrue(await { it is ExpiryState.Running } is ExpiryState.Running)
        timer.onOrderStatusUpdate(update("MISSION_START", accepted = false))
        // The same order, unaccepted, stops the countdown.
        assertNull(await { it == null })

        // With the deadline 60 s ahead, the span is 300 + 60 = 360 s, hence max 360000.
        timer.onOrderStatusUpdate(update("COURIER_SET", accepted = true, deadline = nowSec + 60))
        val courier = await { it is ExpiryState.Running } as ExpiryState.Running
        assertEquals(360_000L, courier.max)
        // An update without a status leaves the countdown running; one without an order stops it.
        timer.onOrderStatusUpdate(update(null, accepted = false))
        // Nothing should change here, so a fixed pause takes the place of polling.
        Thread.sleep(200)
        assertTrue(state() is ExpiryState.Running)
        // orderInfo is cleared after the rest is built, which gives an accepted COURIER_SET with
        // no order.
        timer.onOrderStatusUpdate(update("COURIER_SET", accepted = true).apply { orderInfo = null })
        assertNull(await { it == null })
    }
}
