/*
 * Tests the completion view model for order 5, with each API interface built as a reflective
 * proxy. The order API and the shared intercity API share one answer: loading a completion gives a
 * total of 300 split into 250 Trip and 50 Waiting, and each completion call is recorded and
 * answered. Any other API proxy throws with the method's name, so a test fails if the model
 * reaches it. Tests check the price lines, completion at a kept price with the screen closing, and
 * the confirmation code sent in both regular and shared mode.
 */
package com.quararo.complete_order

import air.DriverStatusRepository
import air.OrderInfoStore
import air.OrderRepository
import analytics.EventParams
import analytics.EventTracker
import app.analytics5.AnalyticsTracker
import app.driver.location.LegacyCoreContract
import app.lanlanor.PushEvents
import app.organization.DisplayFlagFetcher
import app.push.IntercityOrderInteractor
import app.push3.PushAnalytics
import app.toolbar.OrganizationLabelFlow
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.complete.CompleteOrderBody
import com.priravik.remote.dto.order.complete.CompleteOrderResponse
import com.priravik.remote.dto.order.complete.CompleteOrderResponseEx
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Completing the current order: its price lines load, and a kept price completes it and closes the screen. */
@RunWith(RobolectricTestRunner::class)
class OrderCompletionViewModelTest {
    /**
     * Accepts every event without recording anything.
     */
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }
    /**
     * Holds the order id and the request body of each completeOrder or completeSharedOrder call,
     * in call order.
     */
    private val completed = mutableListOf<Pair<Long, CompleteOrderBody>>()

    /**
     * Every call on the proxy goes to answer with the method's name; args is null for methods with
     * no parameters, so it is replaced by an empty array.
     */
    private inline fun <reified T> api(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * The shared flag picks the plain or shared API names that the model is expected to call, and
     * confirmation is put into the loaded response.
     */
    private fun viewModel(shared: Boolean = false, confirmation: CompleteOrderResponseEx.ConfirmationCode? = null): OrderCompletionViewModel {
        // A shared order is loaded and completed through the shared API, which answers the same.
        val answer = { name: String, args: Array<Any?> ->
            when (name) {
                "getOrderCompletion", "getSharedOrderCompletion" -> CompleteOrderResponseEx(
                    changeTypes = null, mutableOptions = null, immutableOptions = null,
                    priceDetails = CompleteOrderResponseEx.Price(
                        amount = "300", details = listOf(
                            CompleteOrderResponseEx.Price.Detail(amount = "250", type = "Trip"),
                            CompleteOrderResponseEx.Price.Detail(amount = "50", type = "Waiting")
                        )
                    ),
                    confirmationCode = confirmation
                )
                "completeOrder", "completeSharedOrder" -> CompleteOrderResponse(refreshDetails = false)
                    .also { completed += (args[0] as Long) to (args[1] as CompleteOrderBody) }
                else -> error(name)
            }
        }
        // The same answer backs both OrderApi and SharedIntercityApi, which is why each branch
        // matches a plain name and a shared name.
        val orderApi = api<app.remote.api.OrderApi>(answer)
        // This proxy returns null for every method.
        val core = api<LegacyCoreContract> { _, _ -> null }
        val repository = OrderRepository(orderApi, api { n, _ -> error(n) }, api<app.remote.api.SharedIntercityApi>(answer), api { n, _ -> error(n) },
            api { n, _ -> error(n) }, api { n, _ -> error(n) }, api { n, _ -> error(n) }, core)
        val interactor = IntercityOrderInteractor(orderApi, api { n, _ -> error(n) }, repository, unused(), core)
        // The store's current order id is 5, the same id the view model is built with.
        val orders = OrderInfoStore().apply { setOrderInfo(UpdateExResponse.OrderInfo().apply { orderId = 5 }) }
        return OrderCompletionViewModel(
            5, shared, AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), setOf(tracker)) { _, _, _ -> },
            orders, PushEvents({ error("no host change") }, PushAnalytics(tracker)), interactor,
            OrganizationLabelFlow(unused<DisplayFlagFetcher>(), DriverStatusRepository(), { error("no fare") })
        )
    }

    /** The label flow's display flag is read only while the toolbar observes it, which no test does. */
    private inline fun <reified T> unused(): T {
        // Unsafe.allocateInstance makes an object without running any constructor, so all of its
        // fields keep their default values.
        val field = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        return (field.get(null) as sun.misc.Unsafe).allocateInstance(T::class.java) as T
    }

    @Test
    fun theOrdersPriceLinesLoadAndAKeptPriceCompletesItAndClosesTheScreen() {
        val vm = viewModel()
        val closed = mutableListOf<Unit>()
        vm.closeLive.observeForever { closed += it }
        // An observer is attached to priceDetails before the looper is idled; the test then reads
        // the value directly.
        vm.priceDetails.observeForever { }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Trip", "Waiting"), vm.priceDetails.value!!.map { (it as CompleteOrderHeader.LongCompleteHeader).detail.type })

        // 300.0 equals the loaded total of "300"; the expected record is order 5 at price 300.0.
        vm.submitOrderChanges(300.0, "", false)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(5L to 300.0), completed.map { it.first to it.second.price })
        // closeLive is expected to emit exactly once after the completion.
        assertEquals(1, closed.size)
    }

    @Test
    fun aTypedConfirmationCodeIsSentWithTheCompletionOfARegularAndASharedOrder() {
        // completed is shared across both rounds, so the final assertion sees one entry from the
        // regular round and one from the shared round.
        for (shared in listOf(false, true)) {
            // A response with _needConfirm set to 1 is expected to turn confirmEnabledLive on once
            // the looper runs.
            val vm = viewModel(shared, CompleteOrderResponseEx.ConfirmationCode(_needConfirm = 1))
            ShadowLooper.idleMainLooper()
            assertEquals(true, vm.confirmEnabledLive.value)

            vm.setConfirmCode("4321")
            vm.submitOrderChanges(300.0, "", false)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("4321", "4321"), completed.map { it.second.confirmCode })
    }
}
