/*
 * Tests HostConnector.openConnection against two HTTPS MockWebServers sharing one
 * BackendDispatcher, plus a loopback port with no listener. The backend URL property lists the
 * dead address first and the live one second, so the connector must pass over the first. Each
 * connector is assembled from the app's classes over an AppStack, with lambdas that return fixed
 * ids and country codes. The tests cover skipping the unreachable host and keeping the live one,
 * choosing the host the backend names for base 7, and the IOException raised when only the dead
 * host is listed.
 */
package app.connection

import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.config.DriverAppConfig
import app.driverid.DriverIdProvider
import app.factory2.MethodInvocationRecorder
import app.factory2.MethodInvocationRepository
import app.hosts.GetRemoteHosts
import app.hosts.HostSelector
import app.hosts.HostsLoader
import app.hosts.LocalHostsStore
import app.model.Language
import app.position.GetPositionUseCase
import app.position.PositionCacheRepository
import app.settings.country.MccProvider
import backend.AppStack
import backend.BackendDispatcher
import backend.Tls
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Opening the connection: the app's hosts are tried in order, a host that can't be reached is
 * passed over, and the backend that answers names the host the app then selects and keeps.
 */
@RunWith(RobolectricTestRunner::class)
class HostConnectorTest {

    private val backend = BackendDispatcher()
    /**
     * Both servers share the dispatcher and the TLS context; false tells MockWebServer not to act
     * as a tunnel proxy.
     */
    private val server = MockWebServer().apply { dispatcher = backend; useHttps(Tls.serverContext.socketFactory, false) }
    private val other = MockWebServer().apply { dispatcher = backend; useHttps(Tls.serverContext.socketFactory, false) }
    /**
     * Set in startBackend before each test, so the tests can read both addresses.
     */
    private lateinit var dead: String
    private lateinit var live: String

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        other.start(InetAddress.getLoopbackAddress(), 0)
        // A port that nothing listens on any more: the first host can't be reached.
        dead = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { "https://127.0.0.1:${it.localPort}/" }
        live = server.url("/").toString()
        // Order matters: dead comes first, so the connector fails there before reaching live.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, "$dead,$live")
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
        other.shutdown()
    }

    /**
     * baseId null means no base id is supplied; 7 selects the base the backend maps to another
     * host.
     */
    private fun connector(stack: AppStack, baseId: Int?): HostConnector {
        val cache = stack.cacheStore
        // GetRemoteHosts always returns an empty list and MccProvider always returns 250.
        val loader = HostsLoader(
            { SuspendAction { baseId?.let(::BaseId) } },
            { object : MccProvider { override suspend fun resolveCountry() = 250 } },
            { object : GetRemoteHosts { override suspend fun getHosts(idBase: Int?, id: Int?, locale: Language?) = emptyList<String>() } },
            LocalHostsStore(stack.prefs), stack.hosts, stack.config
        )
        // Dependencies are passed as lambdas that build or return them; both HostSelector lambdas
        // build selectors over the same stack.hosts.
        return HostConnector(
            { SuspendAction { baseId?.let(::BaseId) } },
            { object : DriverIdProvider { override suspend fun getDriverId() = 3 } },
            { GetPositionUseCase(PositionCacheRepository(cache)) },
            { loader },
            { HostSelector(stack.hosts) },
            { object : MccProvider { override suspend fun resolveCountry() = 250 } },
            { HostSelector(stack.hosts) },
            MethodInvocationRecorder(MethodInvocationRepository(cache)),
            ApiRequestHandler(stack.api<HostApi>(), HostDetectClient(stack.context, stack.arguments, stack.signer), stack.config),
            ConnectionCache(cache)
        )
    }

    @Test
    fun anUnreachableHostIsPassedOverAndTheAnsweringOneIsKept() = runBlocking {
        val stack = AppStack(RuntimeEnvironment.getApplication())
        val hostConnector = connector(stack, baseId = null)

        // The !! asserts that a connection was opened.
        val connection = hostConnector.openConnection(false)!!
        assertEquals(live, connection.host)
        assertEquals(live, stack.hosts.getCurrentUrl())
        // The socket host is expected to use the wss scheme.
        assertTrue(connection.socketHost.startsWith("wss://"))

        // Kept: asked again, the app answers from memory without asking a server.
        assertSame(connection, hostConnector.openConnection(false))
        // One request in total: the second openConnection returned the kept connection without
        // contacting the server.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun theHostTheBackendNamesForTheBaseIsSelected() = runBlocking {
        val elsewhere = other.url("/").toString()
        // Base 7 maps to the other server's URL, so the connection should end there even though
        // live is the configured host.
        backend.baseHosts[7] = elsewhere
        val stack = AppStack(RuntimeEnvironment.getApplication())

        assertEquals(elsewhere, connector(stack, baseId = 7).openConnection(false)!!.host)
        assertEquals(elsewhere, stack.hosts.getCurrentUrl())
    }

    @Test
    fun whenNoHostAnswersTheLastFailureIsRaised() = runBlocking {
        // Overrides the @Before value so that only the unreachable address is listed.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, dead)
        val failure = runCatching { connector(AppStack(RuntimeEnvironment.getApplication()), null).openConnection(false) }
        assertTrue(failure.exceptionOrNull() is java.io.IOException)
    }
}
