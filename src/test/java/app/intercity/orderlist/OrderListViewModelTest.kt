/*
 * Builds a real OrderListViewModel over an OrderRepository in which only the OrderInfoApi answers,
 * then watches what it asks for and shows. The answering proxy records the first two arguments of
 * each call and always returns the same two orders. Every other repository API is a proxy that
 * throws if any of its methods is called. A stored list time period lets loading start. The test
 * polls the main looper until the proxy is hit, then checks the single request, the full list, and
 * the list after a search query.
 */
package app.intercity.orderlist

import air.OrderRepository
import android.content.Context
import app.cache2.CacheStore
import app.content.Amount
import app.local.CounterLocalRepository
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.notifications.LocalQueryUseCase
import app.orders2.OrdersCompactCache
import app.orders2.OrdersCompactChecker
import app.orders2.OrdersCompactStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.remote.api.OrderInfoApi
import app.storage.PreferencesManager
import com.priravik.remote.dto.OrderListResponse
import com.priravik.remote.dto.OrderShortInformation
import com.priravik.remote.dto.order.Address
import onboarding.OnboardingStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** The driver's intercity orders: the "shared-intercity" group is loaded once a refresh period is known, and search narrows it by address. */
@RunWith(RobolectricTestRunner::class)
class OrderListViewModelTest {

    /**
     * The two orders differ only in id and main address; the query "Astana, Kabanbay" matches only
     * the second.
     */
    private val almaty = OrderShortInformation(id = 1, addresses = listOf(Address(mainAddress = "Almaty, Abay 10")))
    private val astana = OrderShortInformation(id = 2, addresses = listOf(Address(mainAddress = "Astana, Kabanbay 3")))
    /**
     * Holds one pair (first argument, second argument) per getOrderGroupOrders call, so a repeated
     * load would show up as a second entry.
     */
    private val requested = mutableListOf<Pair<Any?, Any?>>()

    /**
     * Any call on the returned object reaches answer with the method name; a call with no
     * arguments gives null args, which becomes an empty array.
     */
    private inline fun <reified T> api(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * Passed as the answer for APIs the test must not reach, so any call through them throws with
     * the method name.
     */
    private fun unused(name: String, args: Array<Any?>): Any? = error("not called here: $name")

    private fun viewModel(): OrderListViewModel {
        val context: Context = RuntimeEnvironment.getApplication()
        // The check makes any OrderInfoApi method other than getOrderGroupOrders fail.
        val orderInfoApi = api<OrderInfoApi> { name, args ->
            check(name == "getOrderGroupOrders")
            requested += args[0] to args[1]
            OrderListResponse(listOf(almaty, astana))
        }
        val repository = OrderRepository(api(::unused), api(::unused), api(::unused), api(::unused), orderInfoApi,
            api(::unused), api(::unused), api(::unused))
        val checker = OrdersCompactChecker(
            OrdersCompactStore(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())),
            OrdersCompactCache(CacheStore())
        )
        // Every lookup returns null, so the onboarding storage sees no server parameters.
        val noParameters = object : SystemParameterSource {
            override fun getParameter(key: String): SystemParameter? = null
        }
        // The list loads once the server's refresh period is known.
        val counters = CounterLocalRepository().apply { save(Amount.listTimePeriod(60_000)) }
        return OrderListViewModel(checker, repository, OnboardingStorage(PreferencesManager(context), noParameters),
            LocalQueryUseCase(counters))
    }

    @Test
    fun theIntercityGroupIsListedAndSearchKeepsTheMatchingRoute() {
        val vm = viewModel()
        val shown = mutableListOf<List<Long>>()
        // observeForever needs no lifecycle owner; each emitted list is stored as its ids, and
        // shown.last() is the latest.
        vm.ordersLive.observeForever { list -> shown += list.map { it.id } }
        val end = System.currentTimeMillis() + 5000
        // Loading is asynchronous: the loop idles the main looper and sleeps until the proxy
        // records a call or 5 s pass.
        while (requested.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // One more idle lets the result posted after the request reach the observer.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Pair<Any?, Any?>>("shared-intercity" to emptyMap<String, String>()), requested)
        assertEquals(listOf(1L, 2L), shown.last())

        // No idling follows, so the filtered list has to be emitted during this call.
        vm.onSearchQueryChanged("Astana, Kabanbay")

        assertEquals(listOf(2L), shown.last())
    }
}
