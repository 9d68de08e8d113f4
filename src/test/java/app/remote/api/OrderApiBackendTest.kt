/*
 * Runs the app's real API interfaces, converters and interceptors against a MockWebServer whose
 * dispatcher keeps drivers, orders and sessions in memory. Setup starts the server and points the
 * backend URL property at it. AppStack must be built after that, so its clients pick up the URL.
 * login saves the token in the stack's store, which later API calls send. Logging in as another
 * driver replaces the session, so the driver that acts is always the last one logged in.
 */
package app.remote.api

import app.auth.session.LoginApi
import app.auth.session.SaveSessionUseCase
import app.auth.session.Session
import app.config.DriverAppConfig
import app.driver.location.LegacyCoreContract
import app.exception.StatusResponseException
import app.model.AuthToken
import app.order.detail.PriceDetailsCache
import app.push.OrderCancelRepository
import air.OrderRepository
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.remote.dto.CancelOrderBody
import com.priravik.remote.dto.GeoLocationPoint
import com.priravik.remote.dto.RequestOrderBody
import com.priravik.remote.dto.order.complete.CompleteOrderBody
import com.priravik.remote.dto.order.next.AcceptNextOrderBody
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import session.dto.LoginByCallsignArgumentsDto
import session.dto.LoginCommonArgumentsDto

/**
 * An order's way from the group's list to its completion, through the app's OrderApi, converters
 * and interceptors, against the backend stand-in; the token is the one the callsign login gave.
 */
@RunWith(RobolectricTestRunner::class)
class OrderApiBackendTest {

    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port, so parallel runs do not clash.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Must be set before AppStack is built below; teardown clears it so other tests see the
        // default again.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * response.sessionData!! throws if the login fails, so a bad callsign or password fails the
     * test right here. Saving the session makes every later call authenticate as this driver.
     */
    private fun login(callsign: String, password: String) = runBlocking {
        val common = LoginCommonArgumentsDto(
            7, "main", null,
            LoginCommonArgumentsDto.Application("driver", "android", "1", "1.0", "en", "test", ""),
            LoginCommonArgumentsDto.Device("", "android", false, "35", null),
            null, null, LoginCommonArgumentsDto.UserProfile()
        )
        val response = stack.api<LoginApi>().loginByCallsign(LoginByCallsignArgumentsDto(common, callsign, password))
        SaveSessionUseCase(stack.tokens, stack.sessions).execute(Session(AuthToken(response.sessionData!!.token)))
    }

    /**
     * The version string is what the backend compares against the order's current version. For
     * example, "1" is refused once a price change has moved the order to "2".
     */
    private fun take(id: Long, version: String) =
        RequestOrderBody(id, version, null, "LIST", null, GeoLocationPoint(), null)

    private fun completion(price: Double) = CompleteOrderBody.create(price, "none", GeoLocationPoint(), emptyList(), null)

    @Test
    fun anOfferedOrderIsTakenAndCompletedAtThePriceTheDriverSends() = runBlocking {
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "secret")
        backend.addOrder(5, "city", 300.0)
        backend.addOrder(6, "airport", 900.0)
        login("101", "secret")
        val api = stack.api<OrderApi>()

        val offered = stack.api<OrderInfoApi>().getOrderGroupOrders("city", emptyMap()).orders
        // Order 6 is in the "airport" group, so only order 5 is listed for "city".
        assertEquals(listOf(5L), offered.map { it.id })

        assertTrue(api.requestOrder(take(5, offered.single().orderHash.toString())).success)
        assertSame(driver, backend.order(5)!!.driver)
        assertEquals("300.0", api.getOrderCompletion(5).priceDetails.amount)

        assertTrue(api.completeOrder(5, completion(320.0)).success)
        assertEquals("completed", backend.order(5)!!.state)
        assertEquals(320.0, backend.order(5)!!.paid)
    }

    @Test
    fun aNextOrderAcceptedDuringTheCurrentOneIsInHandOnceThatIsCompletedAndADeclinedOneIsOfferedAgain() = runBlocking {
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        backend.addOrder(5, "city", 300.0)
        backend.addOrder(6, "city", 400.0)
        backend.addOrder(7, "city", 500.0)
        backend.assignOrder(5, driver)
        backend.offerNextOrder(6, driver)
        backend.offerNextOrder(7, driver)
        login("101", "a")
        val core = java.lang.reflect.Proxy.newProxyInstance(
            LegacyCoreContract::class.java.classLoader, arrayOf(LegacyCoreContract::class.java)
        ) { _, _, _ -> null } as LegacyCoreContract
        // Every API type is inferred from the constructor, so each one is a live client against
        // the backend.
        val orders = OrderRepository(stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), core)

        assertEquals("Order 6 is your next order", orders.acceptNextOrder(6, AcceptNextOrderBody("", "")).message)
        OrderCancelRepository(stack.api(), core).cancelNextOrderWithReason(7, "3", "too far")
        // The cancellation reason is recorded as given, and order 7 goes back into the group list.
        // Order 5 is assigned and order 6 was accepted as next, so neither of them is listed.
        assertEquals(listOf("3"), backend.order(7)!!.cancellations)
        assertEquals(listOf(7L), stack.api<OrderInfoApi>().getOrderGroupOrders("city", emptyMap()).orders.map { it.id })

        // The next order can't be completed before it is in hand; it is once the current one is.
        assertFalse(runCatching { stack.api<OrderApi>().completeOrder(6, completion(400.0)) }.getOrNull()?.success == true)
        stack.api<OrderApi>().completeOrder(5, completion(300.0))
        // Completing the current order moves the accepted next order to "taken".
        assertEquals("taken", backend.order(6)!!.state)
        assertTrue(stack.api<OrderApi>().completeOrder(6, completion(400.0)).success)
    }

    @Test
    fun thePriceDetailsShownAreKeptUntilTheOrdersHashChanges() = runBlocking {
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        val order = backend.addOrder(5, "city", 300.0)
        login("101", "a")
        val details = PriceDetailsCache(stack.api())

        // The first fetch uses the current version and reaches the server.
        assertEquals("Fare: 300.0", details.fetchPriceDetails(5, order.version))
        order.changePrice(350.0)
        // changePrice moves the version, and asking with version 1 still gets the cached 300.0
        // fare without a request.
        assertEquals("Fare: 300.0", details.fetchPriceDetails(5, 1))
        assertEquals("Fare: 350.0", details.fetchPriceDetails(5, order.version))
        // Minus the login request: three fetches but only two requests, because the middle one was
        // served from the cache.
        assertEquals(2, server.requestCount - 1)
    }

    @Test
    fun anAssignedOrderLeftToLapseIsCancelledAutomaticallyAndOfferedAgain() = runBlocking {
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        backend.addOrder(5, "city", 300.0)
        backend.assignOrder(5, driver)
        login("101", "a")

        // The location core is not asked for a cancel of the order in hand.
        val core = java.lang.reflect.Proxy.newProxyInstance(
            LegacyCoreContract::class.java.classLoader, arrayOf(LegacyCoreContract::class.java)
        ) { _, _, _ -> null } as LegacyCoreContract
        // auto = true marks the cancellation as automatic on the backend.
        val message = OrderCancelRepository(stack.api(), core).cancelOrder(5, "12", auto = true)

        assertEquals("Order 5 is cancelled", message)
        assertTrue(backend.order(5)!!.cancelledAutomatically)
        assertEquals(listOf("12"), backend.order(5)!!.cancellations)
        // After the automatic cancel, the order is listed for the group again.
        assertEquals(listOf(5L), stack.api<OrderInfoApi>().getOrderGroupOrders("city", emptyMap()).orders.map { it.id })
    }

    @Test
    fun aStaleOrTakenOrderIsRefusedAndACancelledOneIsOfferedAgain() = runBlocking {
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        val other = backend.addDriver(baseId = 7, callsign = "202", password = "b")
        // The price change moves the order's version from 1 to 2.
        backend.addOrder(5, "city", 300.0).changePrice(350.0)
        login("101", "a")
        val api = stack.api<OrderApi>()

        // A version the server no longer holds asks the app to reload the order.
        val stale = runCatching { api.requestOrder(take(5, "1")) }.exceptionOrNull()
        assertTrue((stale as StatusResponseException).isNeedReloadData)
        api.requestOrder(take(5, "2"))

        // The driver gives it up: it goes back on offer and another driver takes it.
        assertTrue(api.cancelOrder(5, emptyMap(), CancelOrderBody("client_absent", "")).success)
        // Cancelling clears the driver and records the reason, so another driver can take the
        // order.
        assertNull(backend.order(5)!!.driver)
        assertEquals(listOf("client_absent"), backend.order(5)!!.cancellations)
        login("202", "b")
        api.requestOrder(take(5, "2"))
        assertSame(other, backend.order(5)!!.driver)

        login("101", "a")
        val taken = runCatching { api.requestOrder(take(5, "2")) }.exceptionOrNull() as StatusResponseException
        // A taken order is refused with a message rather than a reload request, unlike the stale
        // version above.
        assertFalse(taken.isNeedReloadData)
        assertEquals("The order is already taken", taken.message)
    }

    @Test
    fun withoutALiveSessionTheBackendAnswers401() = runBlocking {
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        backend.addOrder(5, "city", 300.0)
        // No login has happened yet, so the request carries no token.
        val anonymous = runCatching { stack.api<OrderInfoApi>().getOrderGroupOrders("city", emptyMap()) }.exceptionOrNull()
        assertEquals(401, (anonymous as HttpException).code())

        login("101", "a")
        // Ends the token on the backend only; the app still sends it, and the backend now refuses
        // it.
        backend.endSession(stack.tokens.getToken()!!)
        val expired = runCatching { stack.api<OrderApi>().requestOrder(take(5, "1")) }.exceptionOrNull()
        assertEquals(401, (expired as HttpException).code())
    }
}
