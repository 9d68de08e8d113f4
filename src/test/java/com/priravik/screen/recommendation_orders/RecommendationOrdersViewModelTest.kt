/*
 * Builds the recommended-orders model from real app classes over a local BackendDispatcher served
 * by MockWebServer, with two offered orders (5 and 6) and one logged-in driver. Each test calls
 * open(), which saves onboarding as shown and loads the recommendations into a CacheStore. The
 * model then reads them from that same store, so the store, not the network, links refresh() to
 * what the screen shows. Tests drive the model through selectOrder, finishCurrentOrder and
 * removeInvalidOrders. They change the backend and call refresh() again, then wait with settle for
 * the main looper to deliver the new State.
 */
package com.priravik.screen.recommendation_orders

import air.DriverSessionManager
import air.DriverStateUseCase
import air.DriverStatusRepository
import air.OrderInfoStore
import air.OrderRepository
import analytics.EventParams
import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.driver.location.LegacyCoreContract
import app.driver.orders.ObserveRequestedOrdersWithMemory
import app.driver.orders.OrdersRecommendationCache
import app.driver.orders.OrdersRecommendationRepository
import app.driver.orders.RefreshRequestedOrders
import app.factory3.MemoryOrderRepository
import app.factory3.RequestedOrderAdder
import app.factory3.RequestedOrderRemover
import app.factory3.RequestedOrdersObserver
import app.lanlanor.PushEvents
import app.notifications2.ShownNotificationCodes
import app.order.detail.PriceDetailsCache
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.push3.PushAnalytics
import app.storage.PreferencesManager
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel.State
import di.recommendation_orders.OnboardingPreferencesRepository
import di.recommendation_orders.OnboardingShownChecker
import di.recommendation_orders.OnboardingShownSaver
import di.recommendation_orders.OnboardingShownStore
import di.recommendation_orders.PriceDetailsTracker
import java.lang.reflect.Proxy
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/**
 * The recommended orders screen's model as the app component builds it: the orders the backend
 * stand-in recommends are loaded and shown, and the one shown is taken at the server.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendationOrdersViewModelTest {

    /**
     * Robolectric's application, which the stack and the preference classes are built on.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    /**
     * Every request the server receives is answered by backend, so tests change server replies
     * only through backend's methods.
     */
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port on the loopback address, which server.url then
        // reports.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Set before AppStack is built so the stack can pick up this server's address from the
        // property.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(context)
        // This driver's callsign and password are the ones login uses below. Orders 5 and 6 are
        // seeded in that order, which is the id order the first test expects.
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        backend.addOrder(5, "city", 300.0)
        backend.addOrder(6, "airport", 900.0)
        // Logging in here means every api built from stack in open() already carries the session.
        runBlocking { stack.login("101", "a") }
    }

    @After
    fun stopBackend() {
        // Cleared so a later test class does not inherit this run's server address.
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Polls for up to five seconds, idling the main looper before each check so posted LiveData
     * updates land. On timeout it returns silently, and the assertion that follows reports the
     * failure.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Shared by refresh() and the model's recommendation cache and onboarding store: what refresh
     * writes is what the model observes.
     */
    private val store = CacheStore()
    /**
     * Collects every error the model emits; the first test expects it to stay empty.
     */
    private val errors = mutableListOf<Exception>()

    /** Loads the recommendations from the server, as the order sync does. */
    private fun refresh() = runBlocking {
        // Builds a fresh repository and cache each call, but both wrap the same store, so each
        // refresh replaces the recommendations the open model sees.
        RefreshRequestedOrders(OrdersRecommendationCache(store), OrdersRecommendationRepository(stack.api())).refresh()
    }

    private fun open(): RecommendationOrdersViewModel {
        // Every call on this proxy returns false for primitive boolean methods and null for all
        // others. Returning null where a primitive boolean is declared would throw when unboxed.
        val core = Proxy.newProxyInstance(LegacyCoreContract::class.java.classLoader, arrayOf(LegacyCoreContract::class.java)) { _, m, _ ->
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as LegacyCoreContract
        val tracker = object : EventTracker { override fun logEventWithParams(name: String, params: EventParams?) = true }
        // One api object fills all seven api parameters.
        val orders = OrderRepository(stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), core)
        val sessions = DriverSessionManager(
            stack.api(), GetSession(stack.sessions, stack.tokens), MemoryCleaner(stack.sessions),
            ShownNotificationCodes(PreferencesManager(context)), core,
            AccountSaver(AccountRepository(stack.prefs), AccountMemoryRepository(stack.cacheStore)),
        )
        val onboarding = OnboardingPreferencesRepository(stack.prefs)
        val requested = MemoryOrderRepository(store)
        val statuses = DriverStatusRepository()
        // The screen was opened before: its onboarding is behind it.
        runBlocking {
            // Runs before the model is built so the onboarding checker already finds the
            // onboarding shown.
            OnboardingShownSaver(onboarding, OnboardingShownStore(store)).saveShown()
        }
        // Loads orders 5 and 6 into the store before the model starts observing it.
        refresh()
        return RecommendationOrdersViewModel(
            SavedStateHandle(), OrderInfoStore(), statuses,
            OnboardingShownChecker(onboarding, OnboardingShownStore(store)), OnboardingShownSaver(onboarding, OnboardingShownStore(store)),
            ObserveRequestedOrdersWithMemory(RequestedOrdersObserver(requested), OrdersRecommendationCache(store)),
            PriceDetailsTracker(tracker, PriceDetailsCache(stack.api())),
            IntercityOrderInteractor(stack.api(), stack.api(), orders, DriverProfileRepository(sessions), core),
            RequestedOrderAdder(requested), RequestedOrderRemover(requested), AutoStateReducer(statuses), OrderStateClearReducer(),
            OrderSelectReducer(), OrdersStateFactory(), OrdersStateMerger(),
            PushEvents({ error("no push host needed") }, PushAnalytics(tracker)),
            OrderRecommendationAnalytics(tracker, DriverStateUseCase(stack.api(), core)),
        ).also { model ->
            model.stateLiveData.observeForever { }
            // Observing forever keeps both LiveData active without a lifecycle owner, so values
            // are delivered in the test.
            model.error.observeForever { errors += it }
            // open() returns only after the first order list is shown or five seconds pass.
            settle { model.stateLiveData.value is State.OrderList }
        }
    }

    /**
     * Throws ClassCastException if the state is anything but an order list, for example EmptyList.
     */
    private fun RecommendationOrdersViewModel.shown() = stateLiveData.value as State.OrderList

    @Test
    fun theRecommendedOrdersAreShownAndTheShownOneIsTaken() {
        val model = open()
        val shown = model.shown()
        assertEquals(listOf(5L, 6L), shown.orders.map { it.id })
        // A fresh list starts at the first order with the Request button.
        assertEquals(0 to State.OrderList.ButtonType.Request, shown.currentIndex to shown.buttonType)

        // Index 1 is order 6, so finishing the current order requests 6 and leaves 5 untouched.
        model.selectOrder(1)
        model.finishCurrentOrder()
        // The button turns to CancelRequest only after the server accepted the request.
        settle { model.shown().buttonType == State.OrderList.ButtonType.CancelRequest }

        assertEquals(emptyList<Exception>(), errors)
        assertEquals("taken", backend.order(6)!!.state)
        assertEquals("offered", backend.order(5)!!.state)
        // The button stays enabled after the request, so the driver can cancel it.
        assertEquals(State.OrderList.ButtonType.CancelRequest to true, model.shown().buttonType to model.shown().enabled)
    }

    @Test
    fun anOrderTakenElsewhereIsMarkedGoneAndTheNextOneShownUntilNoneIsLeft() {
        val model = open()
        // A second driver under the same base id, who takes order 5 on the server.
        val other = backend.addDriver(baseId = 7, callsign = "202", password = "b")
        backend.assignOrder(5, other)
        refresh()
        // Only after refresh reloads the store does order 5 turn NotAvailable. Being first, it is
        // the current one, so the button offers NextOrder.
        settle { model.shown().orders.first().type == OrderState.Type.NotAvailable }
        assertEquals(State.OrderList.ButtonType.NextOrder, model.shown().buttonType)

        // Drops the NotAvailable order: order 6 remains and becomes current at index 0 with
        // Request again.
        model.removeInvalidOrders()
        settle { model.shown().orders.size == 1 }
        assertEquals(listOf(6L), model.shown().orders.map { it.id })
        assertEquals(0 to State.OrderList.ButtonType.Request, model.shown().currentIndex to model.shown().buttonType)

        backend.assignOrder(6, other)
        refresh()
        settle { model.shown().buttonType == State.OrderList.ButtonType.NextOrder }
        model.removeInvalidOrders()
        settle { model.stateLiveData.value is State.EmptyList }
        // Once every order is taken and removed, the model switches to EmptyList, here with
        // withAuto false.
        assertEquals(State.EmptyList(withAuto = false), model.stateLiveData.value)
    }
}
