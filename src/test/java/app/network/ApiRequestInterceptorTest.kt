/*
 * Runs a JDK HttpServer on a loopback port as the backend. Requests reach it through OkHttp with
 * ApiRequestInterceptor, and through ApiRequestHandler with HostDetectClient. The server captures
 * every request in seen and answers from the answers queue in order. arguments() builds
 * NetworkArgumentsProvider over one CacheStore that holds session token tok-1 and the dark theme.
 * It adds fixed user id, trace parent, pseudo uid and callsign providers. config() points baseUrls
 * at the local server, so both paths must end up there.
 */
package app.network

import analytics.config.PseudoUidProvider
import app.auth.session.GetSession
import app.auth.session.Session
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.callsign.CallsignGetter
import app.config.AppConfig
import app.config.BuildType
import app.connection.ApiRequestHandler
import app.connection.ConnectArgumentsDto
import app.connection.Connection
import app.connection.ConnectionCache
import app.connection.HostApi
import app.connection.HostDetectClient
import app.connection.RedirectException
import app.hosts.BaseUrlProvider
import app.hosts.CurrentHostUrlResolver
import app.hosts.LoginRequest
import app.model.AuthToken
import app.model.ThemeMode
import app.phone.LocalPhoneStore
import app.phone.MemoryPhoneStore
import app.phone.PhoneRepository
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import app.userid.GetUserId
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import network.NetworkArgumentsProvider
import network.RequestHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Requests built against Retrofit's placeholder base go to the backend that the app's config
 * names, with the session's token and the ids every call carries; so does the host detection.
 */
@RunWith(RobolectricTestRunner::class)
class ApiRequestInterceptorTest {

    /**
     * One captured request: its path, its query, three headers and the body decoded as text.
     */
    private class Seen(val path: String, val query: String?, val token: String?, val theme: String?, val pid: String?, val body: String)

    /**
     * The server thread adds and the test polls with a timeout; add throws if more than four
     * requests pile up unpolled.
     */
    private val seen = ArrayBlockingQueue<Seen>(4)
    /**
     * Status code and text for each upcoming reply, filled by a test before the requests they
     * answer; each request takes one entry.
     */
    private val answers = ArrayDeque<Pair<Int, String>>()
    private lateinit var server: HttpServer

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port; a backlog of 0 keeps the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The root context matches every path, so any request the client sends lands here.
        server.createContext("/") { exchange ->
            val headers = exchange.requestHeaders
            seen.add(
                Seen(
                    exchange.requestURI.path, exchange.requestURI.query, headers.getFirst("X-Driver-Token"),
                    headers.getFirst("Application-Theme"), headers.getFirst("User-Pid"),
                    exchange.requestBody.readBytes().decodeToString()
                )
            )
            // With no queued answer the reply is 200 with "{}".
            val (code, text) = answers.removeFirstOrNull() ?: (200 to "{}")
            // A 301 uses the entry's text as the Location header instead of as a body.
            if (code == 301) exchange.responseHeaders.add("Location", text)
            // Only a 200 carries a body; a 301, for example, sends an empty one.
            val body = (if (code == 200) text else "").toByteArray()
            // A length of -1 tells HttpServer there is no body, whereas 0 would mean a chunked
            // body.
            exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
            // Closing the response body completes the exchange.
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    /**
     * Stops at once, freeing the port before the next test starts its own server.
     */
    @After
    fun stopBackend() = server.stop(0)

    private fun config(urls: List<String>) = object : AppConfig {
        override fun getVersionName(suffix: String) = "1.0"
        override val versionCode = 1
        override val baseUrls = urls
        override val flavor = ""
        override val buildType = BuildType.Release
        override val apiKey = ""
        override val channel = "driver"
        override val userAgent = ""
        override val applicationId = "app"
    }

    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Read after the server starts, so it carries the port the system chose.
     */
    private val backend get() = "http://localhost:${server.address.port}/"

    private fun arguments(): NetworkArgumentsProvider {
        val prefs = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        val cacheStore = CacheStore()
        // The session saved in the cache supplies tok-1, the token every request is checked for.
        val sessions = SessionRepository(cacheStore).apply { saveSession(Session(AuthToken("tok-1"))) }
        // DARK in the cache becomes the header value "dark".
        ThemeCacheRepository(cacheStore).set(ThemeMode.DarkTheme.DARK)

        // Each Provider lambda builds a new object on every get. Those that keep state keep it in
        // the shared cacheStore or prefs, so values stay the same across calls.
        return NetworkArgumentsProvider(
            config(listOf(backend)),
            Provider { object : GetUserId { override suspend fun resolveUserId() = "udid-7" } },
            Provider { ThemeRepository(ThemeLocalRepository(prefs), ThemeCacheRepository(cacheStore)) },
            Provider { object : GetTraceParent { override suspend fun getTraceParent() = "00-trace" } },
            Provider { object : PseudoUidProvider {
                override fun getPseudoUuid() = "pid-3"
                override fun setPseudoUuid(value: String) = Unit
            } },
            Provider { object : CallsignGetter { override suspend fun getCallsign() = "42" } },
            Provider { PhoneRepository(LocalPhoneStore(prefs), MemoryPhoneStore(cacheStore)) },
            Provider<app.hosts.MakeRequestUrl> { CurrentHostUrlResolver(BaseUrlProvider(LoginRequest(), config(listOf(backend)))) },
            Provider { ConnectionCache(cacheStore) },
            Provider { GetSession(sessions, TokenStorage(prefs)) },
        )
    }

    /**
     * nextSignaturePair gives ("120000.000", "r-sig"), whose second part appears as r in the
     * query; sign always returns "sig".
     */
    private val signer = object : RequestHelper {
        override fun nextSignaturePair() = "120000.000" to "r-sig"
        override fun sign(query: String) = "sig"
    }

    @Test
    fun aRequestGoesToTheConfiguredBackendWithTheSessionHeaders() {
        val arguments = arguments()
        // Only this interceptor is added, so the headers and query parameters the server sees come
        // from it.
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiRequestInterceptor(context, signer, arguments))
            .build()

        client.newCall(Request.Builder().url("http://127.0.0.1/api/v1/driver/state").build()).execute().use {
            assertEquals(200, it.code)
        }

        // Waits up to five seconds for the server thread to record the request.
        val request = seen.poll(5, TimeUnit.SECONDS)
        assertNotNull(request)
        assertEquals("/api/v1/driver/state", request!!.path)
        assertEquals("tok-1", request.token)
        assertEquals("dark", request.theme)
        assertEquals("pid-3", request.pid)
        // Splits the query into a map; a part without "=" maps to itself, e.g. "flag" gives "flag"
        // to "flag".
        val query = request.query!!.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        assertEquals("driver", query["appName"])
        assertEquals("udid-7", query["udid"])
        // r carries the second part of the signer's pair, "r-sig".
        assertEquals("r-sig", query["r"])
    }

    @Test
    fun hostDetectionAsksTheConfiguredBackendAndReportsItsAnswerOrRedirect() = runBlocking {
        // Any call to HostApi throws, so the answers below can only arrive through
        // HostDetectClient's request to the local server.
        val detector = ApiRequestHandler(
            object : HostApi { override suspend fun detectHost(args: ConnectArgumentsDto) = error("not used") },
            HostDetectClient(context, arguments(), signer),
            config(listOf(backend)),
        )
        // The first reply is the host JSON; the next one, queued below, is a redirect.
        answers += 200 to """{"Host":"https://h.test/","Token":"mask","WebSocketHost":"wss://ws.test/"}"""
        answers += 301 to "https://moved.test/"

        // Host, Token and WebSocketHost become Connection's first three values, and the fourth is
        // null.
        assertEquals(
            Connection("https://h.test/", "mask", "wss://ws.test/", null),
            detector.request(useNative = true, baseId = 7, driverId = 3, location = null, mcc = 250)
        )
        // The !! fails the test at once if no request arrived within five seconds.
        val sent = seen.poll(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v1/host/detect", sent.path)
        assertEquals("tok-1", sent.token)
        // The signer's value must come last in the query, as sig=sig.
        assertTrue(sent.query!!.endsWith("&sig=sig"))
        // The JSON body carries BaseId 7 from the call and ApplicationName from the config's
        // channel, "driver".
        assertTrue(sent.body.contains("\"BaseId\":7") && sent.body.contains("\"ApplicationName\":\"driver\""))

        // The second call meets the 301 and fails; runCatching turns that failure into a value.
        val redirect = runCatching { detector.request(true, 7, 3, null, 250) }.exceptionOrNull()
        // The failure is a RedirectException carrying the Location value.
        assertEquals(RedirectException("https://moved.test/"), redirect)
    }
}
