/*
 * Tests CancelOrderViewModel on its own, built through CancelOrderViewModelFactory over
 * CancelOrderFactory with real app classes except reflective proxies for OrderApi and
 * LegacyCoreContract. The OrderApi proxy answers two reasons and records every cancelOrder call
 * into cancelled, which each test compares with the body it expects. Observers are attached before
 * the main looper is idled, since the view model's results come through LiveData posted on the
 * main thread.
 */
package com.quararo.cancel_order

import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import app.cache2.CacheStore
import app.contracts.UiEvent
import app.driver.location.LegacyCoreContract
import app.driver.model.OrderTab
import app.dto.BaseResponse
import app.lanlanor.PushEvents
import app.ordertimer2.TimerLauncher
import app.push.IntercityOrderInteractor
import app.push.OrderCancelRepository
import app.push3.PushAnalytics
import app.remote.api.OrderApi
import app.timer2.TickerRegistry
import cancelorder.CancelOrderAnalytics
import cancelorder.CancelOrderFactory
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.remote.dto.CancelOrderBody
import com.priravik.remote.dto.CancelOrderDetails
import com.priravik.remote.dto.CancelOrderType
import com.priravik.remote.dto.UpdateExResponse
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import nextorder.NextOrderCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CancelOrderViewModelTest {

    /**
     * Accepts every event by returning true and keeps nothing.
     */
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }
    /**
     * One entry per cancelOrder call: the order id and the body sent.
     */
    private val cancelled = mutableListOf<Pair<Long, CancelOrderBody>>()
    /**
     * Any method other than the two named throws with its own name, so an unexpected API call
     * fails the test.
     */
    private val api = Proxy.newProxyInstance(OrderApi::class.java.classLoader, arrayOf(OrderApi::class.java)) { _, method, args ->
        when (method.name) {
            "getCancelOrderDetails" -> CancelOrderDetails(
                listOf(CancelOrderType(1, "Too far"), CancelOrderType(2, "Client asked", needComment = 1))
            )
            "cancelOrder" -> {
                // The order id is the first argument and the body the third; the second is not
                // looked at.
                cancelled += (args[0] as Long) to (args[2] as CancelOrderBody)
                // The message embeds the order id, so for order 5 it reads "Order 5 cancelled" and
                // the test can tell the server's text reached the screen effect.
                BaseResponse(success = true, message = "Order ${args[0]} cancelled")
            }
            else -> error(method.name)
        }
    } as OrderApi
    /**
     * Every call on this proxy returns null.
     */
    private val core = Proxy.newProxyInstance(
        LegacyCoreContract::class.java.classLoader, arrayOf(LegacyCoreContract::class.java)
    ) { _, _, _ -> null } as LegacyCoreContract
    /**
     * The host callback throws if invoked, so a flow that tries a host change fails the test.
     */
    private val pushEvents = PushEvents({ error("no host change") }, PushAnalytics(tracker))
    /**
     * Order 5 matches the id the view model is created with below.
     */
    private val orders = OrderInfoStore().apply { setOrderInfo(UpdateExResponse.OrderInfo().apply { orderId = 5 }) }

    /** Neither is reached here: the screen isn't opened from a push and the client isn't called. */
    private inline fun <reified T> unused(): T {
        // allocateInstance creates the object without running any constructor, so none of the
        // class's own dependencies have to exist; its fields stay unset.
        val field = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        return (field.get(null) as sun.misc.Unsafe).allocateInstance(T::class.java) as T
    }

    /** Built the way DaggerCancelOrderComponent builds it: the factory over the providers. */
    private fun viewModel() = CancelOrderViewModelFactory(
        CancelOrderFactory.create(
            { orders }, { unused<PushNotificationBuilder>() }, { tracker },
            { OrderCancelRepository(api, core) }, { unused<IntercityOrderInteractor>() },
            { CancelOrderAnalytics(tracker) }, { pushEvents },
            { TimerLauncher(CoroutineScope(Dispatchers.Unconfined), TickerRegistry()) },
            { NextOrderCache(CacheStore()) }
        )
    ).create(5, "zone-1", OrderTab.CURRENT, false, false)

    @Test
    fun theChosenReasonCancelsTheOrderShowsTheServerAnswerAndClosesTheScreen() {
        val vm = viewModel()
        val closed = mutableListOf<Unit>()
        vm.successEventLive.observeForever { closed += it }
        vm.cancelTypesLive.observeForever { }
        pushEvents.getEffectLiveData().observeForever { }
        ShadowLooper.idleMainLooper()
        // Once the types load, the first reason is selected by default.
        assertEquals(listOf(true, false), vm.cancelTypesLive.value!!.map { it.selected })

        // Confirming with the default reason sends id "1" with an empty comment.
        vm.confirmCancel()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(5L to CancelOrderBody("1", "")), cancelled)
        // The server's message is passed on as a text effect through pushEvents.
        assertEquals(UiEvent.TextMessage("Order 5 cancelled"), pushEvents.getEffectLiveData().value)
        // The success event fires exactly once.
        assertEquals(1, closed.size)
    }

    @Test
    fun aReasonThatNeedsACommentAsksForItAndSendsNothingUntilItIsGiven() {
        val vm = viewModel()
        val asked = mutableListOf<Unit>()
        vm.messageRequiredEventLive.observeForever { asked += it }
        vm.cancelTypesLive.observeForever { }
        ShadowLooper.idleMainLooper()

        // Takes the reason object itself, so setting its reasonMessage later changes what the next
        // confirm sends.
        val needsComment = vm.cancelTypesLive.value!![1].cancelOrderType
        vm.selectCancelType(needsComment)
        ShadowLooper.idleMainLooper()
        // Selecting one reason clears the other: only one is selected at a time.
        assertEquals(listOf(false, true), vm.cancelTypesLive.value!!.map { it.selected })

        vm.confirmCancel()
        ShadowLooper.idleMainLooper()
        // With no comment the view model only raises messageRequiredEventLive and makes no API
        // call.
        assertEquals(1, asked.size)
        assertTrue(cancelled.isEmpty())

        // The comment is written on the reason object as the screen's input would, and the next
        // confirm sends it with id "2".
        needsComment.reasonMessage = "Client is not here"
        vm.confirmCancel()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(5L to CancelOrderBody("2", "Client is not here")), cancelled)
    }
}
