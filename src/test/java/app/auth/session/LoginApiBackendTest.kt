/*
 * Each test starts a MockWebServer on a free loopback port, with BackendDispatcher answering. The
 * backend URL system property is pointed at that server before the app's HTTP stack is built.
 * Tests register drivers in the dispatcher, call LoginApi, and check the answers against the
 * dispatcher's record of sessions and sent codes. Covered are a refused and an accepted callsign
 * login, and a phone login shared by two accounts that goes through a code and a chosen variant.
 */
package app.auth.session

import app.config.DriverAppConfig
import app.model.AuthToken
import backend.BackendDispatcher
import backend.AppStack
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
import session.dto.LoginByCallsignArgumentsDto
import session.dto.LoginByPhoneArgumentsDto
import session.dto.LoginCommonArgumentsDto

/**
 * A callsign login through the app's LoginApi against the backend stand-in on loopback, reached
 * through the `driver.backend.url` setting, over the app's converters and interceptors.
 */
@RunWith(RobolectricTestRunner::class)
class LoginApiBackendTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    /**
     * Every request to the server goes to the dispatcher, which keeps the drivers, sessions and
     * codes the tests query.
     */
    private val server = MockWebServer().apply { dispatcher = backend }

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port; server.url then reports the real one.
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        // Cleared after each test, so a later test does not pick up the URL of a stopped server.
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private val stack by lazy { AppStack(context) }

    private fun loginApi(): LoginApi {
        return LoginApiModule.provideLoginApi(stack.retrofit)
    }

    /**
     * The base id is 7 for the callsign login and null for phone logins until an account is
     * chosen. The device and profile parts are fixed test values.
     */
    private fun common(baseId: Int?) = LoginCommonArgumentsDto(
        baseId, "main", null,
        LoginCommonArgumentsDto.Application("driver", context.packageName, "1", "1.0", "en", "test", ""),
        LoginCommonArgumentsDto.Device("", "android", true, "35", null),
        null, null, LoginCommonArgumentsDto.UserProfile()
    )

    private fun callsignLogin(callsign: String, password: String) =
        LoginByCallsignArgumentsDto(common(7), callsign, password)

    @Test
    fun callsignLoginOpensASessionWhoseTokenTheAppKeeps() = runBlocking {
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "secret")
        val api = loginApi()

        // A wrong password is not a success and carries no sessionData.
        val refused = api.loginByCallsign(callsignLogin("101", "wrong"))
        assertFalse(refused.isSuccess)
        assertNull(refused.sessionData)

        val response = api.loginByCallsign(callsignLogin("101", "secret"))
        // The token from the response is saved the way the app saves it. The test reads it back
        // from stack.tokens and asks the backend whose session it is.
        SaveSessionUseCase(stack.tokens, stack.sessions)
            .execute(Session(AuthToken(response.sessionData!!.token)))

        val kept = stack.tokens.getToken()!!
        // assertSame asks for the very driver object the backend registered, not an equal copy.
        assertSame(driver, backend.sessionOf(kept))
        assertEquals(driver.driverId, response.sessionData!!.driverId)
    }

    @Test
    fun phoneLoginWithTwoAccountsGoesThroughTheSentCodeAndAChosenVariant() = runBlocking {
        // Two accounts on bases 7 and 8 share the phone +100, so a phone login has to pick one.
        backend.addDriver(baseId = 7, callsign = "101", password = "a", phone = "+100", organizationName = "North")
        val south = backend.addDriver(baseId = 8, callsign = "202", password = "b", phone = "+100", organizationName = "South")
        val api = loginApi()

        // Sent without a code, the login is not a success; afterwards the backend holds a code for
        // +100.
        assertFalse(api.loginByPhone(LoginByPhoneArgumentsDto(common(null), "+100", null, null)).isSuccess)
        val code = backend.sentCode("+100")!!
        // Prefixing "x" makes the code wrong, which the answer flags as an invalid short code.
        val wrong = api.loginByPhone(LoginByPhoneArgumentsDto(common(null), "+100", "x$code", null))
        assertTrue(wrong.problemInfo!!.isShortCodeInvalid)

        // The right code returns one variant per account, named by organization, in the order
        // North, South.
        val variants = api.loginByPhone(LoginByPhoneArgumentsDto(common(null), "+100", code, null)).variants!!
        assertEquals(listOf("North", "South"), variants.map { it.name })
        val chosen = variants.single { it.baseId == 8 }
        // The second call carries the chosen base id 8 in the common arguments and that variant's
        // loginCode in place of the sent code.
        val response = api.loginByPhone(LoginByPhoneArgumentsDto(common(8), "+100", chosen.loginCode, null))

        assertEquals("202", response.callsign)
        assertSame(south, backend.sessionOf(response.sessionData!!.token))
    }
}
