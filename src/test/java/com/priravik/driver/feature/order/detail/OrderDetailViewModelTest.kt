/*
 * Checks the order details view model built through OrderDetailViewModelFactory and its provider,
 * with every remote API replaced by a java.lang.reflect.Proxy. Only OrderInfoApi.getOrderInfo
 * answers: each call is logged into asked and returns a fixed order. Every other API method throws
 * with its own name, so an unexpected call fails the test. The interactor is assembled from real
 * repositories over the test's CacheStore and preferences store, and the requested-order list uses
 * that same CacheStore. Each test observes LiveData forever and idles the main Looper, so the
 * queued work has run before the asserts.
 */
package com.priravik.driver.feature.order.detail

import air.DriverSessionManager
import air.OrderRepository
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.exception.SimpleException
import app.factory3.MemoryOrderRepository
import app.factory3.RequestedOrder
import app.factory3.RequestedOrderRemover
import app.notifications2.ShownNotificationCodes
import app.order.detail.OrderDetailViewModelFactoryProvider
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.storage.PreferencesManager
import com.priravik.remote.dto.order.OrderFullInfo
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** Order details opened by id, through the view model the details screen's factory builds. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One CacheStore is passed to the session, account-memory and requested-order repositories, so
     * what one writes the others read; JUnit makes a fresh instance per test.
     */
    private val cacheStore = CacheStore()
    private val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
    /**
     * The first two arguments of each getOrderInfo call, in call order. The tests compare the
     * whole list, so a second fetch or a different second argument fails them.
     */
    private val asked = mutableListOf<Pair<Long, String>>()

    /**
     * Builds an implementation of interface T whose every call goes to answer with the method name
     * and arguments. A call without arguments reaches the handler with null args, so it is
     * replaced by an empty array.
     */
    private inline fun <reified T> apiOf(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private fun interactor(order: OrderFullInfo): IntercityOrderInteractor {
        // Returns null for every call, so the location core does nothing instead of throwing like
        // the other APIs.
        val core = apiOf<app.driver.location.LegacyCoreContract> { _, _ -> null }
        val orderInfoApi = apiOf<app.remote.api.OrderInfoApi> { name, args ->
            check(name == "getOrderInfo") { name }
            // The casts assume getOrderInfo takes a Long and then a String; any other argument
            // types throw inside the proxy.
            asked += (args[0] as Long) to (args[1] as String)
            order
        }
        // Arguments are positional: orderInfoApi's place in this list decides which API it
        // replaces, and the rest throw if touched.
        val repository = OrderRepository(
            apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) },
            apiOf { n, _ -> error(n) }, orderInfoApi, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, core,
        )
        val sessions = SessionRepository(cacheStore)
        val profiles = DriverProfileRepository(
            DriverSessionManager(
                apiOf { n, _ -> error(n) }, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
                ShownNotificationCodes(PreferencesManager(app)), core,
                AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cacheStore)),
            )
        )
        return IntercityOrderInteractor(apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, repository, profiles, core)
    }

    @Test
    fun anOfferOpenedByItsIdIsAskedAfreshAndOnceClosedLeavesTheRequestedOrders() {
        // Two requested orders, 7/70 and 8/80; only the opened one is expected to leave the set.
        val requested = MemoryOrderRepository(cacheStore).apply {
            saveOrders(setOf(RequestedOrder(7, 70), RequestedOrder(8, 80)))
        }
        val closed = OrderFullInfo(orderId = 7, orderHash = 70, zoneType = 2)
        // The provider gets lambdas, so the interactor and remover are built only when create asks
        // for them. The handle carries the id as the string "7".
        val viewModel = OrderDetailViewModelFactory(
            OrderDetailViewModelFactoryProvider({ interactor(closed) }, { RequestedOrderRemover(requested) })
        ).create(SavedStateHandle(mapOf("id" to "7", "source" to "OFFER")))
        val shown = mutableListOf<Boolean>()
        viewModel.requested.observeForever { shown += it }
        // Runs all queued main-thread work, so the fetch and the LiveData posts finish before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one fetch: id "7" read as 7L, with "1" as its second argument.
        assertEquals(listOf(7L to "1"), asked)
        assertEquals(listOf(true), shown)
        assertEquals(setOf(RequestedOrder(8, 80)), requested.get())
    }

    @Test
    fun withoutAnOrderIdTheScreenGetsAnError() {
        // Goes straight to createViewModel, skipping the factory; the empty SavedStateHandle holds
        // no id.
        val viewModel = OrderDetailViewModelFactoryProvider.createViewModel(
            SavedStateHandle(), interactor(OrderFullInfo()), RequestedOrderRemover(MemoryOrderRepository(cacheStore))
        )
        val errors = mutableListOf<Exception>()
        viewModel.error.observeForever { errors += it }
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one error, a SimpleException, and an empty asked list: the missing id stops the
        // view model before any fetch.
        assertTrue(errors.single() is SimpleException)
        assertEquals(emptyList<Pair<Long, String>>(), asked)
    }
}
