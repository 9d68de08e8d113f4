/*
 * Checks the transfer view model built through its factory with hand-made collaborators. A
 * reflection proxy plays PaymentApi: it records each transferMoneyClient call's order id and sum
 * and answers "Sent <sum>". A tracker keeps every event's params. One test follows a successful
 * transfer to its message, the finish event and the re-enabled button. The other checks that a
 * zero order id or a blank sum yields a typed ApiException and no request.
 */
package com.quararo.money_transfer_to_client

import analytics.ApiException
import analytics.ErrorType
import analytics.EventParams
import analytics.EventTracker
import api.remote.PaymentApi
import app.contracts.UiEvent
import app.lanlanor.PushEvents
import app.notifications3.MoneyTransferToClientFactory
import app.notifications3.SystemNotificationsTracker
import app.push3.PushAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MoneyTransferToClientViewModelTest {

    private val transfers = mutableListOf<Pair<Long, String>>()
    private val events = mutableListOf<EventParams?>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += params
            return true
        }
    }
    /**
     * Any method other than transferMoneyClient fails the check. args[0] is the order id and
     * args[1] the sum exactly as typed.
     */
    private val api = Proxy.newProxyInstance(
        PaymentApi::class.java.classLoader, arrayOf(PaymentApi::class.java)
    ) { _, method, args ->
        check(method.name == "transferMoneyClient")
        transfers += (args[0] as Long) to (args[1] as String)
        "Sent ${args[1]}"
    } as PaymentApi
    /**
     * The host-change callback throws, so any path that invokes it fails the test.
     */
    private val pushEvents = PushEvents({ error("no host change") }, PushAnalytics(tracker))

    /** Built the way the screen's component builds it: through the factory's providers. */
    private fun viewModel(orderId: Long) = MoneyTransferToClientViewModelFactory(
        MoneyTransferToClientFactory({ SystemNotificationsTracker(tracker) }, { pushEvents }, { api })
    ).create(orderId)

    @Test
    fun aTransferReachesThePaymentApiShowsItsAnswerAndClosesTheScreen() {
        val vm = viewModel(77)
        val finished = mutableListOf<Unit>()
        // Observing forever keeps these LiveData active, so the values they emit are delivered and
        // held for the asserts.
        vm.finishEvent.observeForever { finished += it }
        vm.confirmEnabled.observeForever { }
        pushEvents.getEffectLiveData().observeForever { }

        vm.transfer("150")
        // Runs the work posted to the main looper, so the transfer's outcome lands before the
        // asserts.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(77L to "150"), transfers)
        assertEquals(UiEvent.TextMessage("Sent 150"), pushEvents.getEffectLiveData().value)
        assertEquals(1, finished.size)
        // After the request completes, confirmEnabled is true again.
        assertEquals(true, vm.confirmEnabled.value)
    }

    @Test
    fun aMissingOrderOrSumIsRejectedBeforeAnyRequest() {
        val noOrder = viewModel(0)
        noOrder.error.observeForever { }
        noOrder.transfer("150")
        ShadowLooper.idleMainLooper()
        assertEquals(ErrorType.ORDER_ID_FORMAT, (noOrder.error.value as ApiException).type)

        val noSum = viewModel(5)
        noSum.error.observeForever { }
        noSum.transfer("  ")
        ShadowLooper.idleMainLooper()
        assertEquals(ErrorType.SUM_FORMAT, (noSum.error.value as ApiException).type)

        assertTrue(transfers.isEmpty())
        // Each rejection logs an event whose params carry an id: "11" for the missing order, then
        // "12" for the blank sum.
        assertEquals(listOf("11", "12"), events.map { it?.get("id") })
    }
}
