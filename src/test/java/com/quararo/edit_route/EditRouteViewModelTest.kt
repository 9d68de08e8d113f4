/*
 * Builds the route editor's view model by hand on top of AppStack, against a MockWebServer whose
 * dispatcher is BackendDispatcher. It checks how the model loads, edits and saves the two-point
 * route of order 5. Before each test the server starts on a loopback port, and its URL goes into a
 * system property before AppStack is created. Then a driver and the order are seeded and the
 * driver logs in. After each test the property is cleared and the server shut down. viewModel
 * wires the repositories, interactor, order store, push events and reversed-buttons use case into
 * RouteViewModelFactory, and each test observes the model's LiveData and polls with settle.
 */
package com.quararo.edit_route

import air.DriverSessionManager
import air.OrderInfoStore
import air.OrderRepository
import analytics.EventParams
import analytics.EventTracker
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.config.DriverAppConfig
import app.contracts.UiEvent
import app.dialogs.reversed.IsReversedButtonsEnabledUseCase
import app.dialogs.reversed.ReversedButtonsLocalRepository
import app.dialogs.reversed.ReversedButtonsMemoryRepository
import app.driver.location.LegacyCoreContract
import app.editroute.RouteAnalytics
import app.editroute.RouteViewModelFactory
import app.lanlanor.PushEvents
import app.notifications2.ShownNotificationCodes
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.push3.PushAnalytics
import app.storage.PreferencesManager
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.WaypointResponse
import java.lang.reflect.Proxy
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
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
 * The route editor of the order in hand: its view model, as EditRouteFactory builds it through
 * RouteViewModelFactory over the app's IntercityOrderInteractor and OrderRepository, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EditRouteViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    /**
     * The server answers every request through the dispatcher, so the data seeded into backend
     * decides the responses.
     */
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack
    /**
     * UI effects posted through PushEvents, in order; filled by the observer set up in viewModel.
     */
    private val effects = mutableListOf<UiEvent>()

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port, and server.url reports it.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // The property is set before AppStack is built.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(context)
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        backend.addOrder(5, "city", 300.0)
        backend.assignOrder(5, driver)
        // A route of two points, Lenina 1 then Mira 2; each test starts from it.
        backend.order(5)!!.route += listOf(backend.address("Lenina 1", 55.75, 37.61), backend.address("Mira 2", 55.78, 37.63))
        // login is a suspend call; runBlocking completes it before any test body runs.
        runBlocking { stack.login("101", "a") }
    }

    @After
    fun stopBackend() {
        // Clearing the property keeps this server's URL out of later tests.
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Polls for up to 5000 ms, running main-looper tasks and sleeping 10 ms per round. It returns
     * without failing on timeout.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    private fun viewModel(): DatePickerViewModel {
        // Every method of this LegacyCoreContract proxy returns null.
        val core = Proxy.newProxyInstance(LegacyCoreContract::class.java.classLoader, arrayOf(LegacyCoreContract::class.java)) { _, _, _ -> null } as LegacyCoreContract
        val tracker = object : EventTracker {
            // Reports every event as logged and records nothing.
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        // OrderRepository takes seven API clients from the stack, each typed by its parameter,
        // then the core.
        val orders = OrderRepository(stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), stack.api(), core)
        val sessions = DriverSessionManager(
            stack.api(), GetSession(stack.sessions, stack.tokens), MemoryCleaner(stack.sessions),
            ShownNotificationCodes(PreferencesManager(context)), core,
            AccountSaver(AccountRepository(stack.prefs), AccountMemoryRepository(stack.cacheStore)),
        )
        val interactor = IntercityOrderInteractor(stack.api(), stack.api(), orders, DriverProfileRepository(sessions), core)
        // Marks order 5 as the order in hand, the one whose route the model loads.
        val orderInHand = OrderInfoStore().apply { setOrderInfo(UpdateExResponse.OrderInfo().apply { orderId = 5 }) }
        // error() throws if the push host supplier is ever called.
        val events = PushEvents({ error("no push host needed") }, PushAnalytics(tracker))
        // observeForever records every effect for the rest of the test.
        events.getEffectLiveData().observeForever { effects += it }
        val reversed = IsReversedButtonsEnabledUseCase(ReversedButtonsLocalRepository(stack.prefs), ReversedButtonsMemoryRepository(stack.cacheStore))
        // EditRouteFactory.create wraps RouteViewModelFactory's suppliers, and get() gives the
        // factory whose create(true) builds the model.
        val factory = EditRouteFactory.create(
            RouteViewModelFactory.create({ interactor }, { orderInHand }, { RouteAnalytics(tracker) }, { events }, { reversed })
        ).get()
        return factory.create(true)
    }

    /**
     * The route points as the backend holds them, read from each waypoint's MainAddress.
     */
    private fun savedRoute() = backend.order(5)!!.route.map { (it["MainAddress"] as JsonPrimitive).content }

    @Test
    fun anAddressAddedFromTheSearchIsSavedAsTheRoutesLastPointAndTheScreenMovesOnToCompletion() {
        val vm = viewModel()
        var closeRequests = 0
        var unchanged = 0
        vm.closeRequests.observeForever { closeRequests++ }
        vm.unchanged.observeForever { unchanged++ }
        // saveEnabled gets an empty observer so its value is live for the reads below.
        vm.saveEnabled.observeForever { }
        // Waits until both points are loaded and loading has ended.
        settle { vm.waypoints.value.orEmpty().size == 2 && vm.loading.value == false }
        assertEquals(listOf("Lenina 1", "Mira 2"), vm.waypoints.value!!.map { it.mainAddress })
        assertEquals(false, vm.saveEnabled.value)

        // The address step returns a point with position -1: it is added at the end.
        vm.upsertWaypoint(WaypointResponse(mainAddress = "Gagarina 3", latitude = 55.8, longitude = 37.7), -1)
        // The indices run 0, 1, 2 once the point is appended.
        assertEquals(listOf(0, 1, 2), vm.waypoints.value!!.map { it.index })
        assertEquals(true, vm.saveEnabled.value)

        vm.saveWaypoints()
        // A successful save ends with exactly one close request.
        settle { closeRequests == 1 }

        assertEquals(listOf("Lenina 1", "Mira 2", "Gagarina 3"), savedRoute())
        // Success posts a single text effect.
        assertEquals(listOf<UiEvent>(UiEvent.TextMessage("Route changed")), effects)
        // unchanged fires once, as part of the save.
        assertEquals(1, unchanged)
    }

    @Test
    fun aRouteLeftWithOnePointIsNotSentAndTheScreenSaysSo() {
        val vm = viewModel()
        var warnings = 0
        vm.notEnoughWaypoints.observeForever { warnings++ }
        settle { vm.waypoints.value.orEmpty().size == 2 }
        // The request count before the edit; the refused save must not add to it.
        val requests = server.requestCount

        // Removing index 1 leaves only Lenina 1, which is too few to save.
        vm.removeWaypoint(1)
        vm.saveWaypoints()
        settle { warnings == 1 }

        assertEquals(1, warnings)
        assertEquals(requests, server.requestCount)
        // The backend still holds the two-point route.
        assertEquals(listOf("Lenina 1", "Mira 2"), savedRoute())
    }

    @Test
    fun backAsksToSaveOnlyWhileTheRouteDiffersFromTheLoadedOne() {
        val vm = viewModel()
        var asked = 0
        var left = 0
        vm.changed.observeForever { asked++ }
        vm.unchanged.observeForever { left++ }
        settle { vm.waypoints.value.orEmpty().size == 2 }

        // Swapping the two points makes the route differ, so checkChanges fires changed.
        vm.moveWaypoint(0, 1)
        vm.checkChanges()
        assertEquals(1 to 0, asked to left)

        // Moved back, the route is the loaded one again: back leaves without asking.
        vm.moveWaypoint(1, 0)
        vm.checkChanges()
        // The pair (asked, left) goes from (1, 0) to (1, 1): the second check fires only
        // unchanged.
        assertEquals(1 to 1, asked to left)
    }
}
