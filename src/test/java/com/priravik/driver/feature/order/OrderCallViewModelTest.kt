/*
 * Tests OrderCallViewModel as OrderViewModelFactory builds it, against a BackendDispatcher served
 * by a MockWebServer on the loopback address. The server's URL reaches the app through a system
 * property set before AppStack is built. Each test registers a driver and order 5 at the backend,
 * logs in, marks the SIM ready and puts order 5 into the OrderInfoStore. It then observes the view
 * model's events and callState forever and pumps the main looper through awaitUntil until the
 * expected output arrives. Analytics calls are captured in reports by an EventTracker that records
 * each name with its params.
 */
package com.priravik.driver.feature.order

import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.lifecycle.SavedStateHandle
import app.analytics.CallClientTracker
import app.calls.OrderViewModelFactory
import app.config.DriverAppConfig
import app.content.CallMethodSection
import app.lanlanor.PushEvents
import app.provider2.SettingsQuery
import app.provider2.SuspendForwarder
import app.provider2.TripFlowSource
import app.push3.PushAnalytics
import app.remoteconfig.SimVerificationInteractor
import app.settings.Settings2
import app.timer2.StateHolder
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.remote.dto.UpdateExResponse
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
import org.robolectric.Shadows.shadowOf
import sim.SimManager

/**
 * The call-to-client screen's view model, built the way CallToClientComponents builds it, against
 * the backend stand-in: the order's call types are offered and reported once; a type with a number
 * opens the dialler, one without asks the server to call and shows its answer; either closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class OrderCallViewModelTest {

    private val backend = BackendDispatcher()
    /**
     * Every request is answered by the dispatcher. Port 0 in start picks a free port, so each test
     * gets its own URL.
     */
    private val server = MockWebServer().apply { dispatcher = backend }
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stack: AppStack
    private val reports = mutableListOf<Pair<String, EventParams?>>()
    /**
     * The method returns the result of add, which is always true for a MutableList.
     */
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean = reports.add(name to params)
    }
    private val orders = OrderInfoStore()

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        // The property must be set before AppStack is created in each test. stopBackend clears it
        // again once the server is shut down.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(context)
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun viewModel(): OrderCallViewModel {
        val interactor = SimVerificationInteractor(stack.api(), SimManager(context))
        val sip = StateHolder().apply { state = Settings2.Connected(1) }
        return OrderViewModelFactory.createViewModel(
            SavedStateHandle(mapOf("clientId" to null)), SuspendForwarder(interactor), orders, SettingsQuery(sip),
            CallClientTracker(tracker), PushEvents({ error("no push host needed") }, PushAnalytics(tracker)),
            TripFlowSource(interactor),
        )
    }

    private fun awaitUntil(done: () -> Boolean) {
        // Polls for up to 5000 ms, pumping the main looper and then sleeping 10 ms in each round.
        // On timeout it returns without error, so the assertion that follows is what reports the
        // failure.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * runBlocking lets this plain helper call suspending functions. When ownOrder is false, order
     * 5 stays unassigned, which the second test needs so that its call list is refused.
     */
    private fun driverWithOrder(ownOrder: Boolean) = runBlocking {
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        backend.addOrder(5, "city", 300.0).clientPhone = "+15550001"
        if (ownOrder) backend.assignOrder(5, driver)
        stack.login("101", "a")
        shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            .setSimState(TelephonyManager.SIM_STATE_READY)
        // Only the order id is set here; the call types come from the server.
        orders.setOrderInfo(UpdateExResponse.OrderInfo().apply { orderId = 5 })
    }

    @Test
    fun aNumberOpensTheDiallerAndNoNumberAsksTheServerToCall() {
        driverWithOrder(ownOrder = true)
        val model = viewModel()
        val events = mutableListOf<OrderCallViewModel.Event>()
        model.events.observeForever { events += it }
        var section: CallMethodSection? = null
        model.callState.observeForever { section = it }
        awaitUntil { section != null }
        // The offered methods come in the order SipCall, DirectCall. So methods[0] is SipCall and
        // methods[1] is DirectCall, as the reports below confirm.
        assertEquals("SipCall,DirectCall", section!!.joinedTypeNames())

        // DirectCall emits OpenDialScreen with order 5's client phone, then Dismiss, and records
        // no call at the server.
        model.selectCallMethod(section!!.methods[1])
        awaitUntil { events.size == 2 }
        assertEquals(listOf(OrderCallViewModel.Event.OpenDialScreen("+15550001"), OrderCallViewModel.Event.Dismiss), events)

        events.clear()
        // SipCall asks the server to call: the server's message becomes a snack, then Dismiss
        // follows, and "SipCall" is added to the order's clientCalls.
        model.selectCallMethod(section!!.methods[0])
        awaitUntil { events.size == 2 }
        assertEquals(listOf(OrderCallViewModel.Event.ShowActivitySnack("Calling the client of order 5"), OrderCallViewModel.Event.Dismiss), events)
        assertEquals(listOf("SipCall"), backend.order(5)!!.clientCalls)
        // The expected reports are one wCallClient carrying the joined offered types, then one
        // bCallClient per selection, in tap order. Each params map holds exactly one value.
        assertEquals(
            listOf("wCallClient" to "SipCall,DirectCall", "bCallClient" to "DirectCall", "bCallClient" to "SipCall"),
            reports.map { it.first to it.second!!.values.single() },
        )
    }

    @Test
    fun aRefusedListOrNoOrderClosesTheScreen() {
        driverWithOrder(ownOrder = false)
        val model = viewModel()
        val events = mutableListOf<OrderCallViewModel.Event>()
        model.events.observeForever { events += it }
        // callState gets an observer, as in the first test, even though its value is not checked
        // here.
        model.callState.observeForever { }
        awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(OrderCallViewModel.Event.Dismiss), events)

        events.clear()
        // Clearing the store's order also yields Dismiss, and across both cases no call reaches
        // the server for order 5.
        orders.setOrderInfo(null)
        awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(OrderCallViewModel.Event.Dismiss), events)
        assertEquals(emptyList<String>(), backend.order(5)!!.clientCalls)
    }
}
