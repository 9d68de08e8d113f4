/*
 * Runs a MockWebServer on loopback, answered by BackendDispatcher. Before each test, the app's
 * backend URL property points at that server and an AppStack is built; after the test, the
 * property is cleared and the server shut down. The test seeds a driver and an assigned order,
 * then logs in. It reads the offered call types through TripFlowSource for two combinations of SIP
 * setting and SIM state, then asks for a dtmf call through SuspendForwarder.
 */
package app.provider2

import android.content.Context
import android.telephony.TelephonyManager
import app.config.DriverAppConfig
import app.content.CallInfo2
import app.content.CallMethod
import app.content.CallMethodSection
import app.params.FlowParams
import app.remoteconfig.SimVerificationInteractor
import app.settings.Settings2
import backend.AppStack
import backend.BackendDispatcher
import java.net.InetAddress
import kotlinx.coroutines.flow.first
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
 * Calling the client of the order in hand: the call types the screen offers depend on the SIP
 * line and the phone's SIM, and the chosen one is asked of the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CallToClientBackendTest {

    private val backend = BackendDispatcher()
    /**
     * The dispatcher is set before start, so every request the server receives goes to the fake
     * backend.
     */
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port; server.url then reports the chosen one.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // This must happen before AppStack is constructed on the next line, since the stack is
        // built against the backend URL.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(context)
    }

    @After
    fun stopBackend() {
        // The property is cleared so that a later test does not pick up this server's URL after
        // shutdown.
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Sets the SIM state on the shadow of the context's TelephonyManager.
     */
    private fun simState(state: Int) =
        shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimState(state)

    @Test
    fun theCallTypesFollowTheSipLineAndTheSimAndTheChosenCallIsAskedFor() = runBlocking {
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        // The client's phone becomes the code of the DirectCall method asserted below.
        backend.addOrder(5, "city", 300.0).clientPhone = "+15550001"
        backend.dispatcherPhone = "+15559999"
        backend.assignOrder(5, driver)
        // Logs in as the seeded driver before any api call is made.
        stack.login("101", "a")
        val interactor = SimVerificationInteractor(stack.api(), SimManager(context))
        val types = TripFlowSource(interactor)

        simState(TelephonyManager.SIM_STATE_READY)
        // Connected(1) with a ready SIM gives three types in this order: SipCall, DirectCall and
        // dtmf. methods[1] is therefore DirectCall.
        val all = types.observe(FlowParams(5, Settings2.Connected(1))).first() as CallMethodSection
        assertEquals("SipCall,DirectCall,dtmf", all.joinedTypeNames())
        assertEquals("+15550001", all.methods[1].code)

        simState(TelephonyManager.SIM_STATE_ABSENT)
        // With the line disconnected and no SIM, only dtmf remains.
        val withoutLines = types.observe(FlowParams(5, Settings2.Disconnected)).first() as CallMethodSection
        assertEquals("dtmf", withoutLines.joinedTypeNames())

        // Asks for a dtmf call for order 5 with no third value. The backend's reply text is
        // returned.
        val message = SuspendForwarder(interactor).fetch(CallInfo2(CallMethod.CallMethodType.DtmfType, 5, null))
        assertEquals("Calling the client of order 5", message)
        // The backend records exactly one client call for order 5, of type "dtmf".
        assertEquals(listOf("dtmf"), backend.order(5)!!.clientCalls)
    }
}
