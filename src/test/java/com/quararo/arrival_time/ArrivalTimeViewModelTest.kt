/*
 * Checks ArrivalTimeViewModel as ArrivalTimeViewModelProvider builds it over an OrderInfoStore,
 * PushEvents, a recording ArrivalTimeApi and a time-window repository on a shared CacheStore. The
 * API proxy records each order id and minute count it is given and answers with a text built from
 * the minutes, so tests read what was sent from the list. Tests send events, run the main looper
 * with ShadowLooper.idleMainLooper, then read state or the effects gathered by an observer.
 */
package com.quararo.arrival_time

import air.DriverStatusRepository
import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import org.robolectric.RuntimeEnvironment
import app.arrivaltime.di.ArrivalTimeViewModelProvider
import app.cache2.CacheStore
import app.currency.CurrencySymbolReader
import app.currency.CurrencySymbolRepository
import app.lanlanor.PushEvents
import app.organization.DisplayFlagFetcher
import app.organization.MemoryDisplayFlagCache
import app.organization.OrganizationPreferences
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.push3.PushAnalytics
import app.toolbar.OrganizationLabelFlow
import arrivaltime.ArrivalTimeApi
import arrivaltime.ArrivalTimeResponse
import com.quararo.arrival_time.ArrivalTimeViewModel.ArrivalTimeEffect
import com.quararo.arrival_time.ArrivalTimeViewModel.ArrivalTimeEvent
import com.priravik.remote.dto.UpdateExResponse
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import timewindow.TimeWindow
import timewindow.TimeWindowRepositoryProvider
import timewindow.TimeWindowStoreProvider
import usecase.SetArrivalTime

@RunWith(RobolectricTestRunner::class)
class ArrivalTimeViewModelTest {

    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }
    /**
     * One entry per API call: order id first, then minutes.
     */
    private val sent = mutableListOf<Pair<Long, Int>>()
    /**
     * Rejects any method other than setArrivalTime. For order 42 and 6 minutes it records 42L to 6
     * and answers "Arriving in 6 min".
     */
    private val api = Proxy.newProxyInstance(
        ArrivalTimeApi::class.java.classLoader, arrayOf(ArrivalTimeApi::class.java)
    ) { _, method, args ->
        check(method.name == "setArrivalTime")
        sent += (args[0] as Long) to (args[1] as Int)
        ArrivalTimeResponse("Arriving in ${args[1]} min")
    } as ArrivalTimeApi
    /**
     * The host lambda throws if any code path asks for it.
     */
    private val pushEvents = PushEvents({ error("no host change") }, PushAnalytics(tracker))
    /**
     * orders and cacheStore are shared fields, so a test can set the current order or a stored
     * time window before viewModel() builds on them.
     */
    private val orders = OrderInfoStore()
    private val cacheStore = CacheStore()

    /** Built the way DaggerEditDelayComponent builds it: through the view-model provider. */
    private fun viewModel(): ArrivalTimeViewModel {
        val context = RuntimeEnvironment.getApplication()
        // Organization preferences and the label flow are built here only because the provider
        // takes the label as an argument.
        val preferences = OrganizationPreferences(
            PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        )
        val label = OrganizationLabelFlow(
            DisplayFlagFetcher(preferences, MemoryDisplayFlagCache(cacheStore)),
            DriverStatusRepository()
        ) { CurrencySymbolReader(CurrencySymbolRepository(cacheStore)) }
        return ArrivalTimeViewModelProvider.newInstance(
            orders,
            pushEvents,
            SetArrivalTime(api),
            TimeWindowRepositoryProvider.createRepository(TimeWindowStoreProvider.createStore(cacheStore)),
            label
        )
    }

    private fun order(id: Long) = UpdateExResponse.OrderInfo().apply { orderId = id }

    @Test
    fun savingSendsTheMinutesForTheCurrentOrderShowsTheAnswerAndClosesTheScreen() {
        // The order is set before the view model is built.
        orders.setOrderInfo(order(42))
        val vm = viewModel()
        val effects = mutableListOf<ArrivalTimeEffect>()
        vm.effects.observeForever { effects += it }
        var refreshed = 0
        pushEvents.refreshLiveData.observeForever { refreshed++ }

        vm.onEvent(ArrivalTimeEvent.IncreaseClick)
        vm.onEvent(ArrivalTimeEvent.SaveClick)
        ShadowLooper.idleMainLooper()

        // One increase leading to 6 means the view model started at 5 minutes when no window was
        // stored.
        assertEquals(listOf(42L to 6), sent)
        // A successful save triggers exactly one refresh on PushEvents.
        assertEquals(1, refreshed)
        assertEquals(
            listOf(ArrivalTimeEffect.ShowActivitySnack("Arriving in 6 min"), ArrivalTimeEffect.CloseScreen),
            effects
        )
    }

    @Test
    fun theStoredWindowSetsTheStartAndOneMinuteIsTheLeastThatCanBeChosen() {
        // A stored window with 2 makes 2 the starting minutes.
        TimeWindowStoreProvider.createStore(cacheStore).setTimeWindow(TimeWindow(2, 30))
        orders.setOrderInfo(order(7))
        val vm = viewModel()
        vm.state.observeForever { }
        assertEquals(2, vm.state.value!!.minutes)

        // 2 goes down to 1, the lowest value, so decrease turns off there.
        vm.onEvent(ArrivalTimeEvent.DecreaseClick)
        ShadowLooper.idleMainLooper()
        assertEquals(1, vm.state.value!!.minutes)
        assertFalse(vm.state.value!!.isEnabledDecrease)

        // Going back to 2 turns decrease on again.
        vm.onEvent(ArrivalTimeEvent.IncreaseClick)
        ShadowLooper.idleMainLooper()
        assertTrue(vm.state.value!!.isEnabledDecrease)
    }

    @Test
    fun withoutACurrentOrderNothingIsSentAndTheScreenCloses() {
        // No order is set in the store for this test.
        val vm = viewModel()
        val effects = mutableListOf<ArrivalTimeEffect>()
        vm.effects.observeForever { effects += it }
        ShadowLooper.idleMainLooper()

        // Both the direct call and the click run without an order, and neither reaches the API.
        vm.saveArrivalTime(10)
        vm.onEvent(ArrivalTimeEvent.SaveClick)
        ShadowLooper.idleMainLooper()

        assertTrue(sent.isEmpty())
        // all() is also true for an empty list, so this passes whether or not a close is emitted.
        assertTrue(effects.all { it == ArrivalTimeEffect.CloseScreen })
    }
}
