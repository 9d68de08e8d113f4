/*
 * Runs the close-order flow over HTTP. A BackendDispatcher behind MockWebServer holds the driver,
 * order 5 and its route, and AppStack logs in as that driver before each test. viewModel wires the
 * real repositories and interactor onto stack.api() and builds the view model through
 * CloseOrderViewModelFactory. The driver's position comes from the static
 * PriravikApplication.lastLocation, which each test sets or leaves null and stopBackend clears.
 * Results are read from the view model's LiveData, from the backend's stored route and from
 * PushEvents' close LiveData.
 */
package app.order.close

import air.DriverSessionManager
import air.OrderInfoStore
import air.OrderRepository
import analytics.EventParams
import analytics.EventTracker
import android.location.Location
import app.PriravikApplication
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.config.DriverAppConfig
import app.driver.location.LegacyCoreContract
import app.lanlanor.PushEvents
import app.notifications2.ShownNotificationCodes
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.push.WaypointRepository
import app.push3.PushAnalytics
import app.storage.PreferencesManager
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.WaypointResponse
import com.priravik.remote.dto.order.Address
import java.lang.reflect.Proxy
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * Closing the order in hand when its last address has no place on the map: the view model, as
 * CloseOrderViewModelFactory builds it, offers the point nearest the driver and, once confirmed,
 * saves it as the route's last point with the backend stand-in and moves on to completion.
 */
@RunWith(RobolectricTestRunner::class)
class CloseOrderViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    /**
     * The dispatcher answers every request the server receives.
     */
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack
    private val orderInHand = OrderInfoStore()

    @Before
    fun startBackend() {
        // The server starts and its URL is set before AppStack is built. The driver and the
        // assigned order exist before login.
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(context)
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        backend.addOrder(5, "city", 300.0)
        backend.assignOrder(5, driver)
        // Order 5's route on the backend starts with Lenina 1 alone, so an appended point shows up
        // second.
        backend.order(5)!!.route += backend.address("Lenina 1", 55.75, 37.61)
        // A known address close to where the first test places the driver.
        backend.addresses += backend.address("Gagarina 3", 55.8, 37.7)
        runBlocking { stack.login("101", "a") }
    }

    @After
    fun stopBackend() {
        // lastLocation is static and outlives the test, so it is cleared for the next one.
        PriravikApplication.lastLocation = null
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Puts order 5 in hand with Lenina 1 and then last as its addresses; whether last has
     * coordinates decides the flow.
     */
    private fun orderWithLastAddress(last: Address) = orderInHand.setOrderInfo(UpdateExResponse.OrderInfo().apply {
        orderId = 5
        structInfo = UpdateExResponse.LocaleInfo().apply { addresses = arrayOf(Address(mainAddress = "Lenina 1", latitude = 55.75, longitude = 37.61), last) }
    })

    private fun driverAt(latitude: Double, longitude: Double) {
        PriravikApplication.lastLocation = Location("gps").apply { this.latitude = latitude; this.longitude = longitude }
    }

    private fun viewModel(events: PushEvents): CloseOrderViewModel {
        // Answers every LegacyCoreContract call with null.
        val core = Proxy.newProxyInstance(LegacyCoreContract::class.java.classLoader, arrayOf(LegacyCoreContract::class.java)) { _, _, _ -> null } as LegacyCoreContract
        // Each stack.api() call is resolved by the type its parameter takes.
        val orders = OrderRepository(stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), core)
        val sessions = DriverSessionManager(
            stack.api(), GetSession(stack.sessions, stack.tokens), MemoryCleaner(stack.sessions),
            ShownNotificationCodes(PreferencesManager(context)), core,
            AccountSaver(AccountRepository(stack.prefs), AccountMemoryRepository(stack.cacheStore)),
        )
        val interactor = IntercityOrderInteractor(stack.api(), stack.api(), orders, DriverProfileRepository(sessions), core)
        // Each dependency is passed as a lambda, and get() on the result gives the view model.
        return CloseOrderViewModelFactory.create({ orderInHand }, { interactor }, { WaypointRepository(stack.api()) }, { events }).get()
    }

    private fun pushEvents(): PushEvents {
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        // The push host lambda throws, so these tests fail if the close flow needs it.
        return PushEvents({ error("no push host needed") }, PushAnalytics(tracker))
    }

    @Test
    fun theNearestPointConfirmedBecomesTheRoutesLastPointAndTheOrderGoesOnToCompletion() {
        orderWithLastAddress(Address(mainAddress = "Around the city"))
        // About 0.01 degrees from Gagarina 3 at 55.8, 37.7, and 0.04 by 0.08 from Lenina 1, so
        // Gagarina 3 is the expected nearest point.
        driverAt(55.79, 37.69)
        val events = pushEvents()
        var closedEverywhere = 0
        events.getCloseLiveData().observeForever { closedEverywhere++ }
        val vm = viewModel(events)
        val offered = mutableListOf<WaypointResponse?>()
        val messages = mutableListOf<String>()
        var closed = 0
        vm.pointEventLive.observeForever { offered += it }
        vm.updateEventLive.observeForever { messages += it }
        vm.closeEventLive.observeForever { closed++ }

        vm.refreshNearestPoint()
        // Waits for the offer and for loading to finish.
        settle { offered.isNotEmpty() && vm.loading.value == false }
        assertEquals("Gagarina 3", offered.single()!!.mainAddress)

        vm.addAddressToOrder(offered.single()!!)
        settle { closed == 1 && vm.loading.value == false }
        // The backend's route, read through each point's MainAddress field, now ends with the
        // confirmed point.
        assertEquals(listOf("Lenina 1", "Gagarina 3"), backend.order(5)!!.route.map { (it["MainAddress"] as JsonPrimitive).content })
        assertEquals(listOf("Route changed"), messages)
        // The close also reaches PushEvents' close LiveData, exactly once.
        assertEquals(1, closedEverywhere)
    }

    @Test
    fun withoutAFixTheRouteEditIsAskedForAndALocatedLastAddressAsksNothing() {
        orderWithLastAddress(Address(mainAddress = "Around the city"))
        val vm = viewModel(pushEvents())
        val offered = mutableListOf<WaypointResponse?>()
        vm.pointEventLive.observeForever { offered += it }

        // With no location set, the offer arrives as a single null.
        vm.refreshNearestPoint()
        settle { offered.isNotEmpty() }
        assertEquals(1, offered.size)
        assertNull(offered.single())

        offered.clear()
        // This time the last address has coordinates, and the driver's position is set.
        orderWithLastAddress(Address(mainAddress = "Mira 2", latitude = 55.78, longitude = 37.63))
        driverAt(55.79, 37.69)
        vm.refreshNearestPoint()
        // After one pass of the main looper, no point may have been offered and loading must be
        // false.
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<WaypointResponse?>(), offered)
        assertEquals(false, vm.loading.value)
    }
}
