/*
 * Checks that the orders view model asks the FeedbackApi for the organization named in its saved
 * state and lists the answer. It also checks that a click writes the picked order into the shared
 * RepositoryHolder and emits on scrollToTop. The api is a java.lang.reflect.Proxy that allows only
 * getOrderHistoryByOrganization and logs its first argument, so any other call fails the check.
 */
package com.quararo.feedback.orders

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import api.remote.FeedbackApi
import app.cache2.CacheStore
import app.data.wrapper.RepositoryHolder
import app.driver.location.OrdersCompactUpdater
import app.orders2.OrdersCompactCache
import app.orders2.OrdersCompactChecker
import app.orders2.OrdersCompactStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import com.priravik.remote.dto.OrderShortInformation
import com.priravik.remote.dto.order.Address
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import supportcache.SupportCache
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FeedbackOrdersViewModelTest {

    private val order = OrderShortInformation(id = 5, addresses = listOf(Address(mainAddress = "Main st 1")), dateCompleteInfo = "today")
    private val requested = mutableListOf<Any?>()
    /**
     * A suspend call through this proxy gets the returned list directly as its result; args[0] is
     * the organization id, and the continuation comes last.
     */
    private val api = Proxy.newProxyInstance(FeedbackApi::class.java.classLoader, arrayOf(FeedbackApi::class.java)) { _, method, args ->
        check(method.name == "getOrderHistoryByOrganization")
        requested += args[0]
        listOf(order)
    } as FeedbackApi
    private val holder = RepositoryHolder(SupportCache(api))

    /**
     * Builds the orders checker on the application's preferences and a fresh in-memory CacheStore;
     * the view model gets the same holder the test reads afterwards.
     */
    private fun viewModel(): FeedbackOrdersViewModel {
        val context: Context = RuntimeEnvironment.getApplication()
        val checker = OrdersCompactChecker(
            OrdersCompactStore(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())),
            OrdersCompactCache(CacheStore())
        )
        return FeedbackOrdersViewModel(SavedStateHandle(mapOf("organizationId" to 9L)), checker, OrdersCompactUpdater(api), holder)
    }

    @Test
    fun theOrganizationsOrdersAreListedAndAPickedOneIsAttachedBeforeGoingBack() {
        val vm = viewModel()
        val back = mutableListOf<Unit>()
        vm.scrollToTop.observeForever { back += it }
        // No load is called, so construction alone starts the request, and idling the main looper
        // lets its result reach orders before the assertions.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any?>(9L), requested)
        assertEquals(listOf(order), vm.orders.value)

        vm.onClickOrderEvent(order, 0)

        // Read without idling the looper, so the click must store the snapshot and emit on
        // scrollToTop before it returns.
        val attached = holder.getSnapshot()!!
        assertEquals(5L to "today", attached.id to attached.dateCompletion)
        assertEquals(listOf("Main st 1"), attached.addresses.map { it.mainAddress })
        assertEquals(1, back.size)
    }
}
