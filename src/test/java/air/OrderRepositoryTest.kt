/*
 * Checks how OrderRepository shares order fetches: while a collector observes an order, loadOrder
 * returns that shared result, and once the last collector is gone a load fetches again. Every
 * fetch is recorded, and each order's version is v plus the number of earlier fetches, so the
 * version shows which fetch a value came from. The action APIs are proxies that fail on any call a
 * test does not expect, and the order API refuses every request with a StatusResponseException.
 */
package air

import app.exception.StatusResponseException
import app.remote.api.OrderApi
import app.remote.api.OrderInfoApi
import com.priravik.remote.dto.OrderListResponse
import com.priravik.remote.dto.StatusResponse
import com.priravik.remote.dto.order.OrderFullInfo
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

/** The order state the order screens and pushes read: one fetch shared while observed, reloaded on a refused request. */
class OrderRepositoryTest {

    private val fetches = mutableListOf<Long>()

    private val orderInfo = object : OrderInfoApi {
        override suspend fun getOrderInfo(id: Long, fromOffer: String) =
            OrderFullInfo(orderId = id, orderVersion = "v${fetches.size}").also { fetches += id }

        override suspend fun getOrderGroupOrders(code: String, options: Map<String, String>): OrderListResponse = error("not used")
    }

    private val refusingActions = apiOf<OrderApi> { name ->
        check(name == "requestOrder")
        throw StatusResponseException("version changed", false, true, "api/v1/order/request", StatusResponse())
    }

    private val repository = OrderRepository(
        refusingActions, apiOf { error(it) }, apiOf { error(it) }, apiOf { error(it) },
        orderInfo, apiOf { error(it) }, apiOf { error(it) }, apiOf { null },
    )

    @Test
    fun collectorsShareOneFetchAndTheStateGoesWithTheLastOfThem() = runBlocking {
        // UNDISPATCHED starts collecting at once, so the observation is in place before loadOrder
        // runs.
        val screen = launch(start = CoroutineStart.UNDISPATCHED) { repository.observeOrder(5, false).collect {} }

        assertEquals("v0", repository.loadOrder(5).orderVersion)
        assertEquals(listOf(5L), fetches)

        screen.cancel()
        screen.join()
        assertEquals("v1", repository.loadOrder(5).orderVersion)
        assertEquals(listOf(5L, 5L), fetches)
    }

    @Test
    fun aRefusedRequestReloadsTheObservedOrderAndStillFails() = runBlocking {
        val versions = mutableListOf<String?>()
        val screen = launch(start = CoroutineStart.UNDISPATCHED) {
            repository.observeOrder(5, false).collect { versions += it.orderVersion }
        }
        try {
            repository.requestOrder("5", "v0", 1, null, false, "LIST")
            fail("the refusal reaches the caller")
        } catch (e: StatusResponseException) {
            assertEquals("version changed", e.message)
        }
        // Lets the collector take the reloaded v1 before it is cancelled.
        yield()
        screen.cancel()

        assertEquals(listOf("v0", "v1"), versions)
    }

    /**
     * Each call on the proxy is answered from the method's name alone; apiOf { error(it) } fails
     * with that name as the message.
     */
    private inline fun <reified T> apiOf(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T
}
