/*
 * Starts a MockWebServer answered by a BackendDispatcher and points the app's backend URL property
 * at it. It then logs a driver in, saves the session, builds DriverService through Robolectric,
 * injects it from the app component, and gets an OrderSyncController from the service's controller
 * factory on a main-thread scope. Each test passes handleUpdate UpdateEx answers parsed from JSON.
 * It then reads the effects from the service's order repository, the status session, the air-mode
 * store and the requests the server received. The URL property is set before the stack and the
 * service are created, and tearDown clears it again.
 */
package app.handlers

import air.AirModeStore
import android.location.Location
import android.os.Looper
import app.airplane.AirplaneModeReceiverHolder
import app.announcements.di.AnnouncementsDependencies
import app.auth.session.GetSession
import app.config.DriverAppConfig
import app.di11.ComponentLookup
import app.navigation6.AppDependencies
import backend.AppStack
import backend.BackendDispatcher
import com.google.gson.Gson
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs
import com.priravik.driver.service.DriverService
import com.priravik.remote.dto.UpdateExResponse
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The order sync controller's rules for each UpdateEx answer, on the controller that DriverApp's
 * component builds for the driver service: a new order or a new version of it replaces the stored
 * route, a repeat keeps it; a status that asks for it reloads the driver's state from the server;
 * a failed update leaves everything as it was, a good one turns air mode off.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderSyncControllerTest {

    private val backend = BackendDispatcher()
    /**
     * Every request is answered by backend, and the server also queues each request for
     * takeRequest in stateRequests.
     */
    private val server = MockWebServer().apply { dispatcher = backend }
    /**
     * With SupervisorJob, one failed child does not cancel the scope. tearDown cancels the scope,
     * so nothing started in it runs past the test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var app: DriverApp
    private lateinit var service: DriverService
    private lateinit var controller: OrderSyncController

    @Before
    fun setUp() {
        // Port 0 lets the system pick any free port on the loopback address.
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        app = RuntimeEnvironment.getApplication() as DriverApp
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        val stack = AppStack(app)
        runBlocking {
            stack.login("101", "a")
            // Fetches the session with the sessions and tokens left by the login, then stores it
            // through the app component's save use case.
            ComponentLookup.getComponent<AppDependencies>(app).saveSessionUseCase().execute(GetSession(stack.sessions, stack.tokens).fetchSession())
        }
        service = Robolectric.buildService(DriverService::class.java).get()
        ComponentLookup.getComponent<DriverService.ServiceInjector>(app).inject(service)
        // The controller gets the test's scope, so the test decides when that scope ends.
        controller = service.controllerFactoryProvider.get().create(scope)
    }

    @After
    fun tearDown() {
        scope.cancel()
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Builds an UpdateExResponse from JSON. The status text is spliced into Status after the fixed
     * IN_HOME status and an empty Wallet, and order, when given, becomes the body of OrderInfo.
     * For example, update("\"UpdatePeriod\":15") parses
     * {"Status":{"Status":"IN_HOME","Wallet":{},"UpdatePeriod":15}}.
     */
    private fun update(status: String, order: String? = null): UpdateExResponse =
        Gson().fromJson("""{"Status":{"Status":"IN_HOME","Wallet":{},$status}${order?.let { ",\"OrderInfo\":{$it}" } ?: ""}}""",
            UpdateExResponse::class.java)

    /**
     * Casts each element to Location, so any other element type fails the test with a
     * ClassCastException.
     */
    private fun latitudes(points: List<*>) = points.map { (it as Location).latitude }

    @Test
    fun aNewOrderOrVersionReplacesTheRouteAndARepeatKeepsIt() {
        val orders = service.currentOrderRepository
        // Order 5, version 1, fills the route. The first number of each point is read back as
        // latitude, so feed point [1.0,2.0] gives pick-up 1.0 and the two road points give
        // drop-offs 3.0 and 5.0.
        controller.handleUpdate(update("\"UpdatePeriod\":15", """"OrderId":5,"OrderVersion":"1","OrderFeedPoints":[[1.0,2.0]],"OrderRoadPoints":[[3.0,4.0],[5.0,6.0]]"""), EventArgs.success())
        assertEquals(listOf(1.0), latitudes(orders.getPickUpLocations()))
        assertEquals(listOf(3.0, 5.0), latitudes(orders.getDropOffLocations()))

        // Same id and version with other points, so the stored route stays and the feed point 7.0
        // is ignored.
        controller.handleUpdate(update("\"UpdatePeriod\":15", """"OrderId":5,"OrderVersion":"1","OrderFeedPoints":[[7.0,8.0]]"""), EventArgs.success())
        assertEquals(listOf(1.0), latitudes(orders.getPickUpLocations()))
        assertEquals(listOf(3.0, 5.0), latitudes(orders.getDropOffLocations()))

        // Version 2 replaces the whole route. This answer has no OrderRoadPoints, so the drop-offs
        // become empty.
        controller.handleUpdate(update("\"UpdatePeriod\":15", """"OrderId":5,"OrderVersion":"2","OrderFeedPoints":[[7.0,8.0]]"""), EventArgs.success())
        assertEquals(listOf(7.0), latitudes(orders.getPickUpLocations()))
        assertEquals(emptyList<Double>(), latitudes(orders.getDropOffLocations()))

        // A different id, order 6, also replaces the route, here with OrderType "1" set.
        controller.handleUpdate(update("\"UpdatePeriod\":15", """"OrderId":6,"OrderVersion":"2","OrderType":"1","OrderFeedPoints":[[9.0,8.0]]"""), EventArgs.success())
        assertEquals(listOf(9.0), latitudes(orders.getPickUpLocations()))
    }

    @Test
    fun onlyAStatusThatAsksForItReloadsTheDriversState() {
        val statuses = ComponentLookup.getComponent<AnnouncementsDependencies>(app).getHaSession()
        // NeedUpdateState 2 must not reload the state and 1 must. The balance "-5" from the second
        // answer is then read from the status session.
        controller.handleUpdate(update("\"NeedUpdateState\":2"), EventArgs.success())
        controller.handleUpdate(update("\"NeedUpdateState\":1,\"Balance\":\"-5\""), EventArgs.success())

        assertEquals("-5", statuses.currentStatus().value?.balance)
        // The two answers together must produce exactly one DriverState request.
        assertEquals(1, stateRequests(expected = 1))
    }

    @Test
    fun aFailedUpdateChangesNothingAndAGoodOneEndsAirMode() {
        val airMode: AirModeStore = ComponentLookup.getComponent<AirplaneModeReceiverHolder.AirplaneModeReceiver.ControllerHost>(app).getController()
        // Air mode starts on so that the good update at the end can show it being turned off.
        airMode.setAirModeEnabled(true)

        // This answer would replace the route and ask for a reload. The failure in EventArgs stops
        // both and leaves air mode on.
        controller.handleUpdate(update("\"NeedUpdateState\":1", """"OrderId":5,"OrderVersion":"1","OrderFeedPoints":[[1.0,2.0]]"""), EventArgs.failure(IllegalStateException("offline")))
        assertTrue(airMode.isAirModeEnabled())
        assertTrue(service.currentOrderRepository.getPickUpLocations().isEmpty())
        assertEquals(0, stateRequests(expected = 0))

        controller.handleUpdate(update("\"UpdatePeriod\":15"), EventArgs.success())
        assertFalse(airMode.isAirModeEnabled())
    }

    /** The driver-state requests that reach the backend: waits for the expected ones, then a little more. */
    private fun stateRequests(expected: Int): Int {
        var count = 0
        // Waits up to 10 seconds when a request is expected and 1 second when none is. Reaching
        // the expected count resets the end to 1 second later, so extra requests are still
        // counted. With expected 1, the first DriverState request moves the end forward and any
        // second one makes the result 2.
        var end = System.currentTimeMillis() + if (expected > count) 10_000 else 1_000
        while (System.currentTimeMillis() < end) {
            // Idling the main looper runs queued main-thread work, so requests that work sends can
            // reach the server.
            shadowOf(Looper.getMainLooper()).idle()
            // takeRequest waits at most 50 ms and gives null when nothing arrived, in which case
            // the loop simply goes round again.
            val request = server.takeRequest(50, TimeUnit.MILLISECONDS) ?: continue
            // Only paths ending in /DriverState are counted. Other requests are taken off the
            // queue and skipped.
            if (request.requestUrl?.encodedPath.orEmpty().endsWith("/DriverState")) {
                count++
                if (count == expected) end = System.currentTimeMillis() + 1_000
            }
        }
        return count
    }
}
