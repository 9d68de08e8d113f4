/*
 * Runs order search against a MockWebServer answered by BackendDispatcher. A driver logs in by
 * callsign, the session is saved, and OrderSearchUseCase searches one group. Before each test the
 * server starts on loopback and its URL is set in the system property named by
 * DriverAppConfig.BACKEND_URL_PROPERTY. Afterwards the property is cleared and the server is shut
 * down. AppStack is built inside the test, after the property is set.
 */
package app.orders

import app.auth.session.LoginApi
import app.auth.session.SaveSessionUseCase
import app.auth.session.Session
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.currency.CurrencySymbolReader
import app.currency.CurrencySymbolRepository
import app.delivery.OrderInfo
import app.model.AuthToken
import app.model.Position
import backend.AppStack
import backend.BackendDispatcher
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
import session.dto.LoginByCallsignArgumentsDto
import session.dto.LoginCommonArgumentsDto

/** A group's order list as the order list screen searches it, from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrderListBackendTest {

    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port, and server.url reports the port actually bound.
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    @Test
    fun theGroupsOfferedOrdersAreListedWithTheirPriceRouteAndKnownIcons() = runBlocking {
        val stack = AppStack(RuntimeEnvironment.getApplication())
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        // Order 6 gets a position and two icons, order 5 gets neither, and order 9 is in another
        // group.
        backend.addOrder(6, "city", 450.0, latitude = 55.75, longitude = 37.61).icons += listOf("Star", "Crown")
        backend.addOrder(5, "city", 300.0)
        backend.addOrder(9, "airport", 900.0)
        val common = LoginCommonArgumentsDto(
            7, "main", null,
            LoginCommonArgumentsDto.Application("driver", "android", "1", "1.0", "en", "test", ""),
            LoginCommonArgumentsDto.Device("", "android", false, "35", null),
            null, null, LoginCommonArgumentsDto.UserProfile()
        )
        // The token from the login answer is saved as the session before the search runs.
        val token = stack.api<LoginApi>().loginByCallsign(LoginByCallsignArgumentsDto(common, "101", "a")).sessionData!!.token
        SaveSessionUseCase(stack.tokens, stack.sessions).execute(Session(AuthToken(token)))
        // The € comes from this repository, as the assertion on currencySymbol shows.
        val symbols = CurrencySymbolRepository(CacheStore()).apply { set("€") }

        val orders = OrderSearchUseCase(OrderListRepository(stack.api()), CurrencySymbolReader(symbols)).search("city", false)

        // Orders come back as 5 then 6 even though 6 was added first, and 9 is absent.
        assertEquals(listOf(5L, 6L), orders.map { it.id })
        val order = orders[1]
        assertEquals(450.0, order.price.value)
        // totalPrice is the Double's text, "450.0".
        assertEquals("450.0", order.price.totalPrice)
        assertEquals("€", order.price.currencySymbol)
        assertEquals(listOf(Position(55.75, 37.61)), order.addresses.map { it.position })
        // An icon the app doesn't know is left out, not a failure of the whole list.
        assertEquals(listOf(OrderInfo.RideKind.Star), order.icons)
        // An order added without coordinates has no addresses.
        assertEquals(emptyList<Any>(), orders[0].addresses)
    }
}
