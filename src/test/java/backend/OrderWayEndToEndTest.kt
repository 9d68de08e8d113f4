package backend

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.AppState
import app.PriravikApplication
import app.component.ApplicationComponent
import app.config.DriverAppConfig
import app.di11.ComponentLookup
import app.virtualcard.VirtualCard
import app.virtualcard.VirtualCardRepository
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs
import com.priravik.driver.feature.commandinvoker.command.order.actions.AcceptOrderCommand
import com.priravik.driver.service.DriverService
import com.priravik.driver.ui.controls.ControlsComponent
import com.priravik.screen.login.FormVisibility
import com.priravik.screen.login.login_by_callsign.LoginByCallsignViewModel.LoginEffect
import com.priravik.screen.login.login_by_callsign.LoginByCallsignViewModel.LoginEvent
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import login.EnterCallsignDependencies
import navigation.IgnoreController
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A login and an order's way from the server's assignment to its completion, run by the app's
 * own pieces as DriverApp's component joins them, against the backend stand-in: the callsign
 * screen's view model logs in, the driver service's update poll brings the assigned order, the
 * accept goes through the order actions' command invoker (and itself sends the arrival), and the
 * completion screen's view model completes it. At each step the app's current order and status
 * agree with the server's. The service needs its order sync controller from the component (the
 * driver service's injection of OrderSyncController.Factory).
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderWayEndToEndTest {

    private val backend = BackendDispatcher().apply {
        updatePeriod = 1
        languages += BackendDispatcher.Language("English", "en", "GB", "en-GB")
    }
    private val server = MockWebServer().apply { dispatcher = backend }
    private var service: ServiceController<DriverService>? = null

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        service?.destroy()
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /** Runs the main looper, its clock moving on, until [done] holds, while the backend answers on its own threads. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun anAssignedOrderIsAcceptedReachedAndCompletedFromTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val controls = ComponentLookup.getComponent<ControlsComponent>(app)
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "123456").apply { virtualCard = 50.0 }

        // The callsign screen logs in once the password's sixth digit is typed.
        val login = ComponentLookup.getComponent<EnterCallsignDependencies>(app).loginByCallsignViewModelFactory()
            .createViewModel(SavedStateHandle(mapOf("login_by_phone_enabled" to true)))
        val effects = mutableListOf<LoginEffect>().also { list -> login.events.observeForever { list += it } }
        settle { login.state.value.formVisibility == FormVisibility.Visible }
        login.onEvent(LoginEvent.CallsignChanged("101"))
        login.onEvent(LoginEvent.PasswordChanged("123456"))
        settle { LoginEffect.OpenPermissions in effects }
        assertEquals("online", driver.status)

        // The screens bind the driver service, which asks for the driver's update each period.
        PriravikApplication.isForeground = true
        service = Robolectric.buildService(DriverService::class.java).create().also { it.get().onBind(Intent()) }
        backend.addOrder(5, "city", 300.0)
        backend.assignOrder(5, driver)
        settle { controls.currentOrderRepository.orderInfoFlow.value?.orderId == 5L && AppState.paymentNote == "MISSION_START" }
        assertEquals(0, controls.currentOrderRepository.orderInfoFlow.value!!.orderAccept)
        // The update's handling runs to its end (the wallet's fuel card is kept), so it is not reported failed.
        settle { VirtualCardRepository(ComponentLookup.getComponent<ApplicationComponent>(app).cacheStore()).get() == VirtualCard("Fuel card: 50.0", 50.0) }

        // Accepted with no arrival time (the driver is at the client), the command itself sends the arrival.
        val accepted = mutableListOf<EventArgs>()
        controls.orderActionsInvoker.enqueue(object : AcceptOrderCommand("5", 0) {
            override fun onRequested(response: String?, args: EventArgs) {
                super.onRequested(response, args)
                accepted += args
            }
        })
        settle { AppState.paymentNote == "MISSION_PAUSE" }
        assertTrue(accepted.single().Success)
        assertEquals(true, backend.order(5)!!.accepted)
        assertEquals("MISSION_PAUSE", backend.order(5)!!.progress)
        assertEquals(1, controls.currentOrderRepository.orderInfoFlow.value!!.orderAccept)

        // The completion screen loads the order's price and sends the price the driver confirms.
        val completion = ComponentLookup.getComponent<IgnoreController>(app).orderCompletionViewModel(5, false)
        val finished = mutableListOf<Unit>().also { list -> completion.finishLive.observeForever { list += it } }
        settle { completion.orderLive.value != null }
        completion.submitOrderChanges(320.0, "", false)
        settle { finished.isNotEmpty() && controls.currentOrderRepository.orderInfoFlow.value == null }
        assertEquals("completed", backend.order(5)!!.state)
        assertEquals(320.0, backend.order(5)!!.paid)
        assertEquals("EMPTY", AppState.paymentNote)
        assertNull(controls.currentOrderRepository.orderInfoFlow.value)
    }
}
