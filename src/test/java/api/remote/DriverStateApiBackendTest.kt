/*
 * Runs DriverStateRepository over the real API stack against a MockWebServer whose dispatcher acts
 * as the backend. A driver is added to the backend and logged in by callsign, and the session
 * token is saved before the driver-state API is used. The test turns auto-assignment on from the
 * backend side, then off through the app's own API, and reads the AF flag after each state update.
 */
package api.remote

import air.DriverStateRepository
import app.auth.session.LoginApi
import app.auth.session.SaveSessionUseCase
import app.auth.session.Session
import app.config.DriverAppConfig
import app.model.AuthToken
import app.storage.PreferencesManager
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.remote.dto.StateFlag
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

/** The driver's state flags reach the app's DriverStateRepository from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DriverStateApiBackendTest {

    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }

    @Before
    fun startBackend() {
        // Port 0 lets the server pick any free loopback port.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Publishes the server's URL under DriverAppConfig.BACKEND_URL_PROPERTY before the test
        // builds its stack; the After step clears it.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
        // AF is global state, so it is reset for other tests.
        StateFlag.AF.stateValue = "0"
    }

    @Test
    fun autoAssignmentTurnedOnByTheServerIsTurnedOffByTheApp() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val stack = AppStack(context)
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        val common = LoginCommonArgumentsDto(
            7, "main", null,
            LoginCommonArgumentsDto.Application("driver", "android", "1", "1.0", "en", "test", ""),
            LoginCommonArgumentsDto.Device("", "android", false, "35", null),
            null, null, LoginCommonArgumentsDto.UserProfile()
        )
        val token = stack.api<LoginApi>().loginByCallsign(LoginByCallsignArgumentsDto(common, "101", "a")).sessionData!!.token
        // The token is saved into the stack's token and session stores before any driver-state
        // call.
        SaveSessionUseCase(stack.tokens, stack.sessions).execute(Session(AuthToken(token)))
        val api = stack.api<DriverStateApi>()
        val repository = DriverStateRepository(api, PreferencesManager(context))

        driver.setFlag("AF", "1")
        repository.updateState()
        assertEquals(true, StateFlag.AF.isEnable())

        api.disableAutoAssignment()
        repository.updateState()
        assertEquals(false, StateFlag.AF.isEnable())
        // Two changes on the backend, the server's AF=1 and the app's disable, leave the last
        // offset at 2.
        assertEquals(2L, repository.getLastOffset())
    }
}
