/*
 * Builds the address-search view model by hand on an AppStack that is logged in against a
 * BackendDispatcher served by MockWebServer, then drives its search, reverse-geocode and
 * waypoint-loading calls. Before each test the server starts on a loopback port and the backend
 * URL property is pointed at it. Addresses are then seeded for places 7 and 8, order 5 is assigned
 * with a two-point route, and driver "101" logs in. Results arrive asynchronously, so every check
 * polls the view model's LiveData through settle, which pumps the main looper. Collaborators the
 * tests do not need are dynamic proxies that fail on any call.
 */
package com.quararo.address_search

import air.DriverSessionManager
import air.OrderInfoStore
import air.OrderRepository
import analytics.EventParams
import analytics.EventTracker
import android.location.Location
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.config.DriverAppConfig
import app.driver.location.LegacyCoreContract
import app.lanlanor.PushEvents
import app.location4.LocationFilter
import app.map.DayMapStyleStore
import app.map.MapStyleLoader
import app.map.MapStyleRepository
import app.map.NightMapStyleStore
import app.map.RemoteMapStyleLoader
import app.map.RequestExecutor
import app.map.SuspendCaller
import app.map.SuspendRunner
import app.notifications2.ShownNotificationCodes
import app.position.ObservePositionUseCase
import app.position.PositionCacheRepository
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeFlowSource
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.push.WaypointRepository
import app.push3.PushAnalytics
import app.storage.PreferencesManager
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.WaypointResponse
import com.priravik.remote.dto.WaypointType
import dagger.Lazy
import java.lang.reflect.Proxy
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import map.CanShowZoomButtons
import map.MapDependencies
import navigation2.NavigationChoice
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
 * The pick-address screen's searches (PickAddressActivity hosts a MapLibre map, which has no
 * native renderer here): its view model over the app's WaypointRepository and OrderAddressApi,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PickAddressSearchTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Answers every HTTP request the app makes to the server, and holds the addresses, drivers and
     * orders seeded below.
     */
    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    /**
     * Built in startBackend only after the backend URL property holds this test's server address.
     */
    private lateinit var stack: AppStack

    /**
     * Returns a proxy for interface T whose every method throws IllegalStateException carrying the
     * method's name, so an unexpected call fails and names itself; reified T supplies the class
     * for the proxy.
     */
    private inline fun <reified T> apiOf(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error(method.name) } as T

    @Before
    fun startBackend() {
        // Port 0 lets the system choose a free port, bound to loopback only.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Set before AppStack is constructed and cleared again in stopBackend, so the address does
        // not carry over to other tests.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(context)
        // Base id 7 matches the BaseId(7) the view model's baseId action returns and the place id
        // of three of the addresses.
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        // Three addresses sit in place 7 and "Lenina 9" in place 8, which lets the search test
        // tell a city-limited query from an unlimited one.
        backend.addresses += listOf(
            backend.address("Lenina 1", 55.750, 37.610, placeId = 7),
            backend.address("Leninskiy 40", 55.700, 37.580, placeId = 7),
            backend.address("Lenina 9", 59.930, 30.310, placeId = 8),
            backend.address("Mira 2", 55.780, 37.630, placeId = 7),
        )
        // Route index 0 is "Lenina 1" and index 1 is "Mira 2", so loadWaypoint(5, 2) points one
        // past the end.
        backend.addOrder(5, "city", 300.0)
        backend.assignOrder(5, driver)
        backend.order(5)!!.route += listOf(backend.address("Lenina 1", 55.75, 37.61), backend.address("Mira 2", 55.78, 37.63))
        // login is a suspend call, so setup blocks until it finishes.
        runBlocking { stack.login("101", "a") }
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Polls for up to 5000 ms. Each pass runs the queued main-looper tasks, checks the condition,
     * then sleeps 10 ms so background requests can progress. On timeout it returns quietly and the
     * assertions that follow report the failure.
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
     * Wires the view model from real repositories over the stack's APIs, with an event tracker
     * that accepts every event.
     */
    private fun viewModel(): AddressSearchViewModel {
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        val themes = ThemeLocalRepository(stack.prefs)
        val deps = MapDependencies(
            MapStyleRepository(
                ThemeFlowSource(themes, ThemeCacheRepository(stack.cacheStore)), apiOf<RequestExecutor>(), apiOf<SuspendRunner>(), apiOf<SuspendCaller>(),
                RemoteMapStyleLoader(), MapStyleLoader(context), DayMapStyleStore(stack.cacheStore), NightMapStyleStore(stack.cacheStore)
            ),
            ThemeRepository(themes, ThemeCacheRepository(stack.cacheStore)),
            CanShowZoomButtons(),
            ObservePositionUseCase(PositionCacheRepository(stack.cacheStore)),
            apiOf<LocationFilter>(),
            NavigationChoice(tracker)
        )
        // Answers every call made on LegacyCoreContract with null.
        val core = Proxy.newProxyInstance(LegacyCoreContract::class.java.classLoader, arrayOf(LegacyCoreContract::class.java)) { _, _, _ -> null } as LegacyCoreContract
        // Each stack.api() call resolves to the API type that parameter expects.
        val orders = OrderRepository(stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), core)
        val sessions = DriverSessionManager(
            stack.api(), GetSession(stack.sessions, stack.tokens), MemoryCleaner(stack.sessions),
            ShownNotificationCodes(PreferencesManager(context)), core,
            AccountSaver(AccountRepository(stack.prefs), AccountMemoryRepository(stack.cacheStore)),
        )
        val interactor = IntercityOrderInteractor(stack.api(), stack.api(), orders, DriverProfileRepository(sessions), core)
        // Always yields base id 7, the driver's base.
        val baseId = object : SuspendAction {
            override suspend fun execute(): BaseId? = BaseId(7)
        }
        // The order store already holds order 5, the order seeded on the backend. The push host
        // lambda throws if any code path reaches it.
        return AddressSearchViewModel(
            true, OrderInfoStore().apply { setOrderInfo(UpdateExResponse.OrderInfo().apply { orderId = 5 }) }, Lazy { deps }, WaypointRepository(stack.api()), baseId, interactor,
            PushEvents({ error("no push host needed") }, PushAnalytics(tracker))
        )
    }

    @Test
    fun aTypedQueryShowsTheMatchingAddressesOfTheChosenCity() {
        val vm = viewModel()
        // Waits until queryText reads "7", the same number the baseId action yields.
        settle { vm.queryText.value == "7" }

        // The search bar sends the city shown (none: "") and the text typed.
        vm.searchAddresses("7", "lenin")
        // Lenina 1 and Leninskiy 40 match "lenin" within place 7, while Lenina 9 is in place 8 and
        // is left out.
        settle { vm.addresses.value.orEmpty().isNotEmpty() }
        assertEquals(listOf("Lenina 1", "Leninskiy 40"), vm.addresses.value!!.map { it.mainAddress })
        assertEquals(WaypointType.ENDPOINT, vm.addresses.value!!.first().pointType)

        // With no city, both places are searched. "lenina" no longer matches "Leninskiy 40",
        // because its letter after "Lenin" is "s".
        vm.searchAddresses("", "lenina")
        // The first search also left two results, so the condition waits for "Lenina 9" as well;
        // otherwise it would pass on the old list.
        settle { vm.addresses.value.orEmpty().size == 2 && vm.addresses.value!![1].mainAddress == "Lenina 9" }
        assertEquals(listOf("Lenina 1", "Lenina 9"), vm.addresses.value!!.map { it.mainAddress })
    }

    @Test
    fun theMapCentreIsNamedByTheNearestAddress() {
        val vm = viewModel()
        // This point is 0.001 from Mira 2 on each axis and about 0.03 from Lenina 1, so Mira 2 is
        // the nearest.
        val centre = Location("").apply { latitude = 55.781; longitude = 37.629 }

        vm.reverseGeocode(centre)
        settle { vm.addresses.value.orEmpty().isNotEmpty() }

        // The screen shows the first answer as the picked point's title.
        assertEquals("Mira 2", vm.addresses.value!!.first().mainAddress)
    }

    @Test
    fun anOrdersPointOpensAtThatPointAndAnIndexPastTheRouteLeavesTheScreen() {
        val vm = viewModel()
        var selected: WaypointResponse? = null
        var exits = 0
        // observeForever delivers values without a lifecycle owner; exits counts every exit
        // emission.
        vm.selectedWaypoint.observeForever { selected = it }
        vm.exitState.observeForever { exits++ }

        // Index 1 of order 5's route is Mira 2 at latitude 55.78.
        vm.loadWaypoint(5, 1)
        settle { selected != null }
        assertEquals("Mira 2", selected!!.mainAddress)
        assertEquals(55.78, selected!!.location!!.latitude, 1e-9)
        assertEquals(false, vm.isLoading.value)

        // Cleared so the next step can show that an out-of-range index selects nothing.
        selected = null
        // The route has two points, so index 2 lies outside it and leads to exactly one exit.
        vm.loadWaypoint(5, 2)
        settle { exits == 1 }
        assertEquals(1, exits)
        assertNull(selected)
    }
}
