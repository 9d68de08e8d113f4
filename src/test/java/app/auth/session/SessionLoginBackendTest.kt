/*
 * Each test runs against a loopback MockWebServer answered by BackendDispatcher, and @Before sets
 * the backend URL property before AppStack is built. sessionLogin() wires a SessionLogin from the
 * app's repositories over the stack's preferences and cache store. Country code, language,
 * settings, remote config and device get fixed answers. Its Processor appends each SessionData to
 * `processed`. keep() writes callsign, password and base id where those repositories read them.
 * Tests check the stored token, the session the backend ties to it, base parameters, a host move,
 * login-code rotation and the 401 refresh path.
 */
package app.auth.session

import analytics.EventParams
import analytics.EventTracker
import app.abtest.AbTestLoader
import app.auth.RefreshTokenAuthenticator
import app.cache.baseid.BaseId
import app.cache.baseid.BaseIdLocalRepository
import app.cache.baseid.BaseIdRepository
import app.cache.baseid.MemoryRepository
import app.callsign.CallsignCacheRepository
import app.callsign.CallsignPreferences
import app.callsign.CallsignRepositoryImpl
import app.callsign.CallsignUpdater
import app.config.DriverAppConfig
import app.driverid.CachedDriverIdStore
import app.driverid.DriverIdRepository
import app.driverid.FallbackDriverIdRepository
import app.handlers.MessageChannels
import app.hosts.BaseUrlProvider
import app.hosts.HostSelector
import app.logincode.LocalLoginCodeStore
import app.logincode.LoginCodeProvider
import app.logincode.LoginCodeUpdater
import app.logincode.MemoryLoginCodeStore
import app.memory.MemoryClearer
import app.memory.ParametersRefresherImpl
import app.memory.RemoteParametersRepository
import app.memory.SystemParameter
import app.memory.SystemParametersCache
import app.password.CachedPasswordReader
import app.password.CachedPasswordWriter
import app.password.MemoryPasswordStore
import app.password.PasswordPreferences
import app.phone.LocalPhoneStore
import app.phone.MemoryPhoneStore
import app.phone.PhoneRepository
import app.phone.PhoneUpdater
import app.position.GetPositionUseCase
import app.position.PositionCacheRepository
import app.push4.DeviceContext
import app.settings.country.MccProvider
import backend.AppStack
import backend.BackendDispatcher
import backend.Tls
import com.priravik.current_language.LanguageLoader
import di.modules.AppConfigMapper
import di.modules.AutoCancelInfoMapper
import di.modules.DefaultWebViewConfigMapper
import di.modules.DriverPhotoMapper
import di.modules.FlagsMapper
import di.modules.GpsPolicyMapper
import di.modules.LocationConfigMapper
import di.modules.LocationStatusConfigMapper
import di.modules.OnboardingsMapper
import di.modules.OnlineMapTileSourcesMapper
import di.modules.OrderReviewTypesMapper
import di.modules.PlaceMapper
import di.modules.ProblemsMapper
import di.modules.RequestMapper
import di.modules.SipCredentialsMapper
import java.net.InetAddress
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remoteconfig.AllConfigProvider

/**
 * The session's login again with the credentials the app keeps (what the token refresh runs),
 * through SessionLogin, SessionAuthorizer, CommonArgumentsBuilder, LoginRepository and the
 * session-data mappers, against the backend stand-in; and the token refresh itself, where a 401 on
 * the current token runs that login (RefreshTokenAuthenticator).
 */
@RunWith(RobolectricTestRunner::class)
class SessionLoginBackendTest {

    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack
    /**
     * One entry per SessionData the login hands to its Processor, so its size counts the logins
     * that got through.
     */
    private val processed = mutableListOf<SessionData?>()

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private val parameters by lazy { SystemParametersCache(stack.cacheStore) }

    /**
     * Builds a new SessionLogin on each call, but every store sits on the stack's prefs and cache
     * store. State saved by one login or by keep() is seen by the next.
     */
    private fun sessionLogin(): SessionLogin {
        val prefs = stack.prefs
        val cache = stack.cacheStore
        // The base id comes from preferences, with a memory layer on the cache store.
        val getBaseId = BaseIdRepository(BaseIdLocalRepository(prefs), MemoryRepository(cache))
        // A fixed country code, used both for the login arguments and for the parameter refresh.
        val mcc = object : MccProvider { override suspend fun resolveCountry() = 250 }
        val arguments = CommonArgumentsBuilder(
            getBaseId,
            BaseUrlProvider(stack.hosts, stack.config),
            object : LanguageLoader { override suspend fun getLanguage() = null },
            object : SettingsSerializer { override suspend fun serialize(encodeUri: Boolean) = "" },
            GetPositionUseCase(PositionCacheRepository(cache)),
            AbTestLoader(object : AllConfigProvider { override suspend fun getAll() = emptyMap<String, String>() }),
            mcc,
            FallbackDriverIdRepository(DriverIdRepository(prefs), CachedDriverIdStore(cache)),
        )
        // The device is reported as disabled, with a fixed user agent for RequestMapper.
        val device = object : DeviceContext {
            override fun isEnabled() = false
            override suspend fun refreshSession() = ""
            override fun getUserAgent() = "test/robolectric/35"
        }
        // Accepts every event without recording it.
        val analytics = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        val repository = LoginRepository(
            stack.api(), RequestMapper(stack.config, device),
            AppConfigMapper(
                PlaceMapper(), LocationConfigMapper(), GpsPolicyMapper(), OrderReviewTypesMapper(),
                OnlineMapTileSourcesMapper(), SipCredentialsMapper(), AutoCancelInfoMapper(), DriverPhotoMapper(),
                LocationStatusConfigMapper(), DefaultWebViewConfigMapper(), OnboardingsMapper(), FlagsMapper()
            ),
            ProblemsMapper(), analytics
        )
        // One preference-backed store under both LoginCodeProvider and LoginCodeUpdater. A code
        // saved after a login is the one the next login reads.
        val loginCodes = LocalLoginCodeStore(prefs)
        // Each Provider builds a new object whenever SessionLogin asks for one. The underlying
        // stores stay shared.
        return SessionLogin(
            SaveSessionUseCase(stack.tokens, stack.sessions),
            object : Processor { override suspend fun process(request: SessionData?): Any? = processed.add(request) },
            CallsignRepositoryImpl(CallsignPreferences(prefs), CallsignCacheRepository(cache)),
            CachedPasswordReader(PasswordPreferences(prefs), MemoryPasswordStore(cache)),
            Provider { SessionAuthorizer(arguments, repository) { HostSelector(stack.hosts) } },
            Provider { PhoneRepository(LocalPhoneStore(prefs), MemoryPhoneStore(cache)) },
            Provider { LoginCodeProvider(loginCodes, MemoryLoginCodeStore(cache)) },
            Provider { LoginCodeUpdater(loginCodes, MemoryLoginCodeStore(cache)) },
            Provider { DocumentLoader(arguments, HostSelector(stack.hosts), repository) },
            Provider { ParametersRefresherImpl(getBaseId, mcc, parameters, RemoteParametersRepository(stack.api(), stack.config)) },
            Provider { MemoryClearer(parameters) },
        )
    }

    /**
     * Writes the credentials through the same store types sessionLogin reads. Called again, it
     * overwrites them; runBlocking is there because the writers suspend.
     */
    private fun keep(callsign: String, password: String, baseId: Int) = runBlocking {
        CallsignUpdater(CallsignPreferences(stack.prefs), CallsignCacheRepository(stack.cacheStore)).setCallsign(callsign)
        CachedPasswordWriter(PasswordPreferences(stack.prefs), MemoryPasswordStore(stack.cacheStore)).write(password)
        BaseIdLocalRepository(stack.prefs).saveBaseId(BaseId(baseId))
    }

    @Test
    fun theKeptCredentialsOpenANewSessionWithTheBaseParameters() = runBlocking {
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "secret")
        // Base 7's parameters on the server. After a login they are expected in the parameters
        // cache as SystemParameter entries.
        backend.baseParameters[7] = mapOf("orders.poll" to "15")
        keep("101", "secret", 7)

        // LoginRequest.ByToken makes SessionLogin log in again with whatever credentials are kept.
        assertTrue(sessionLogin().login(LoginRequest.ByToken) is LoginResult2.Success)

        assertSame(driver, backend.sessionOf(stack.tokens.getToken()!!))
        // single() also checks that exactly one SessionData was processed.
        assertEquals(driver.driverId, processed.single()!!.driverId)
        assertEquals(listOf(SystemParameter("orders.poll", "15")), parameters.get())

        // The password was changed on the server: the login fails with its message, no session.
        keep("101", "old", 7)
        val refused = sessionLogin().login(LoginRequest.ByToken)
        // The error carries the server's message, and processed stays at 1, so the failed login
        // reached no Processor.
        assertEquals(LoginResult2.Error("Wrong callsign or password"), refused)
        assertEquals(1, processed.size)
    }

    @Test
    fun theLoginMovesToTheHostThatServesTheDriversBase() = runBlocking {
        // The app keeps a host it is sent to as https.
        val other = MockWebServer().apply { dispatcher = backend; useHttps(Tls.serverContext.socketFactory, false) }
        other.start(InetAddress.getLoopbackAddress(), 0)
        try {
            val driver = backend.addDriver(baseId = 9, callsign = "303", password = "p")
            // Base 9 is tied to the other server's URL, which the backend hands back during login.
            backend.baseHosts[9] = other.url("/").toString()
            keep("303", "p", 9)

            assertTrue(sessionLogin().login(LoginRequest.ByToken) is LoginResult2.Success)

            // The stack's current host has moved to the other server.
            assertEquals(other.url("/").toString(), stack.hosts.getCurrentUrl())
            assertSame(driver, backend.sessionOf(stack.tokens.getToken()!!))
            // takeRequest returns the first request the other server got: the callsign login,
            // repeated there.
            assertEquals("/api/v1/login-by-callsign", other.takeRequest().requestUrl!!.encodedPath)
        } finally {
            other.shutdown()
        }
    }

    @Test
    fun withoutACallsignThePhoneLogsInWithItsLoginCodeAndKeepsTheNewOne() = runBlocking {
        // The driver has a phone, and no callsign is kept, so the login can only go by phone and
        // login code.
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a", phone = "+100")
        // Captured before the login, because the backend hands out a new code when the login
        // succeeds.
        val first = driver.loginCode
        PhoneUpdater(LocalPhoneStore(stack.prefs), MemoryPhoneStore(stack.cacheStore)).savePhone("+100")
        LoginCodeUpdater(LocalLoginCodeStore(stack.prefs), MemoryLoginCodeStore(stack.cacheStore)).save(first)

        assertTrue(sessionLogin().login(LoginRequest.ByToken) is LoginResult2.Success)
        assertSame(driver, backend.sessionOf(stack.tokens.getToken()!!))
        // The next login goes with the code the server handed out, not the used one.
        val kept = LoginCodeProvider(LocalLoginCodeStore(stack.prefs), MemoryLoginCodeStore(stack.cacheStore)).load()
        assertEquals(driver.loginCode, kept)
        assertTrue(kept != first)
        // The second login works with the newly kept code.
        assertTrue(sessionLogin().login(LoginRequest.ByToken) is LoginResult2.Success)
    }

    @Test
    fun withoutCredentialsNoLoginIsTried() = runBlocking {
        // Nothing is kept: the result is Error(null), no token is stored, and the server sees no
        // request.
        assertEquals(LoginResult2.Error(null), sessionLogin().login(LoginRequest.ByToken))
        assertNull(stack.tokens.getToken())
        assertEquals(0, server.requestCount)
    }

    /** A request with the app's HTTP stack and the token refresh (RefreshTokenAuthenticator). */
    private fun carsWithTokenRefresh(): Int {
        // Built once and handed to the authenticator through a Provider. The logout Provider
        // throws, so a logout during refresh fails the test.
        val login = sessionLogin()
        val authenticator = RefreshTokenAuthenticator(
            stack.signer, stack.arguments, MessageChannels(), Provider { login }, Provider { error("no logout expected") }
        )
        // The stack's client with the refresh authenticator added, so a 401 makes it log in again
        // and retry.
        val client = stack.client.newBuilder().authenticator(authenticator).build()
        // Returns the status of the final response, after any retry; use closes the response.
        return client.newCall(Request.Builder().url("http://127.0.0.1/api/v1/auto-list").build()).execute().use { it.code }
    }

    @Test
    fun anExpiredTokenIsRenewedWithTheKeptCredentialsAndTheRequestResentWithTheNewOne() = runBlocking {
        // Both callsign and phone are kept for the login that runs during refresh.
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "secret", phone = "+100")
        keep("101", "secret", 7)
        PhoneUpdater(LocalPhoneStore(stack.prefs), MemoryPhoneStore(stack.cacheStore)).savePhone("+100")
        assertTrue(sessionLogin().login(LoginRequest.ByToken) is LoginResult2.Success)
        val expired = stack.tokens.getToken()!!
        // The backend stops accepting this token, so the first auto-list call gets a 401.
        backend.endSession(expired)

        // A 200 means the authenticator logged in again and the resent request carried the new
        // token.
        assertEquals(200, carsWithTokenRefresh())

        val renewed = stack.tokens.getToken()!!
        assertTrue(renewed != expired)
        assertSame(driver, backend.sessionOf(renewed))
    }

    @Test
    fun withNeitherCallsignNorPhoneTheRefusalStandsAndNoLoginIsTried() = runBlocking {
        backend.addDriver(baseId = 7, callsign = "101", password = "secret")
        // The session is opened through stack.login, and keep() is never called, so no callsign,
        // password or phone is stored.
        stack.login("101", "secret")
        backend.endSession(stack.tokens.getToken()!!)

        assertEquals(401, carsWithTokenRefresh())
        // The test expects two requests: the login from stack.login and the refused auto-list,
        // with no login tried during refresh.
        assertEquals(2, server.requestCount)
    }
}
