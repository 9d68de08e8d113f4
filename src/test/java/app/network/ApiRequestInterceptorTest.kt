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
import app.connection.ConnectionCache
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
import Ti.a_2 as Provider
import network.NetworkArgumentsProvider
import network.RequestHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Requests built against Retrofit's placeholder base go to the backend that the app's config
 * names, with the session's token and the ids every call carries.
 */
@RunWith(RobolectricTestRunner::class)
class ApiRequestInterceptorTest {

    private class Seen(val path: String, val query: String?, val token: String?, val theme: String?, val pid: String?)

    private val seen = ArrayBlockingQueue<Seen>(4)
    private lateinit var server: HttpServer

    @Before
    fun startBackend() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val headers = exchange.requestHeaders
            seen.add(
                Seen(
                    exchange.requestURI.path, exchange.requestURI.query, headers.getFirst("X-Driver-Token"),
                    headers.getFirst("Application-Theme"), headers.getFirst("User-Pid")
                )
            )
            val body = "{}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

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

    @Test
    fun aRequestGoesToTheConfiguredBackendWithTheSessionHeaders() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        val cacheStore = CacheStore()
        val sessions = SessionRepository(cacheStore).apply { saveSession(Session(AuthToken("tok-1"))) }
        ThemeCacheRepository(cacheStore).set(ThemeMode.DarkTheme.DARK)
        val backend = "http://localhost:${server.address.port}/"

        val arguments = NetworkArgumentsProvider(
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
        val signer = object : RequestHelper {
            override fun nextSignaturePair() = "120000.000" to "r-sig"
            override fun sign(query: String) = "sig"
        }
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiRequestInterceptor(context, signer, arguments))
            .build()

        client.newCall(Request.Builder().url("http://127.0.0.1/api/v1/driver/state").build()).execute().use {
            assertEquals(200, it.code)
        }

        val request = seen.poll(5, TimeUnit.SECONDS)
        assertNotNull(request)
        assertEquals("/api/v1/driver/state", request!!.path)
        assertEquals("tok-1", request.token)
        assertEquals("dark", request.theme)
        assertEquals("pid-3", request.pid)
        val query = request.query!!.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        assertEquals("driver", query["appName"])
        assertEquals("udid-7", query["udid"])
        assertEquals("r-sig", query["r"])
    }
}
