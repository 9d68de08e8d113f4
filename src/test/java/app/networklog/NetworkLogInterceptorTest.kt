/*
 * Runs NetworkLogInterceptor in a real OkHttp client against a loopback server that always answers
 * 200 with a small JSON body. Sessions and log entries live in SessionRepository and
 * NetworkLogRepository, which share one CacheStore, and the interceptor reads them through
 * Providers. Three calls are made in order. Before any session is saved, the call is logged with
 * its answer. With a saved token session, nothing is added. With a guest session after the server
 * has stopped, the failing call is logged with no response.
 */
package app.networklog

import app.auth.session.GetSession
import app.auth.session.Session
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.model.AuthToken
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.inject.Provider
import network.logs.NetworkLogRepository
import network.logs.NetworkLogWriter
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Before login (guest or expired session) each call is kept in the network log; after it, none. */
@RunWith(RobolectricTestRunner::class)
class NetworkLogInterceptorTest {

    @Test
    fun guestCallsAreLoggedWithTheirAnswerOrFailureAndLoggedInCallsAreNot() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val body = """{"Success":true}""".toByteArray()
            // The content length is the byte count of the body, and use closes the stream after
            // writing.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val url = "http://localhost:${server.address.port}/api/v1/login"

        val context = RuntimeEnvironment.getApplication()
        val cacheStore = CacheStore()
        val sessions = SessionRepository(cacheStore)
        val logs = NetworkLogRepository(cacheStore)
        // GetSession reads tokens through TokenStorage over the app's preferences, beside the
        // session kept in the shared CacheStore.
        val getSession = GetSession(sessions, TokenStorage(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())))
        val client = OkHttpClient.Builder()
            .addInterceptor(NetworkLogInterceptor(Provider { NetworkLogWriter(logs) }, Provider { getSession }))
            .build()
        // Each call reads the whole body as a string and closes the response.
        fun call() = client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

        try {
            // The client still receives the full body, so logging the answer leaves it readable
            // downstream.
            assertEquals("""{"Success":true}""", call())
            val logged = logs.get()!!.single()
            assertEquals(url, logged.request.url)
            assertEquals(200, logged.response!!.statusCode)
            assertEquals("""{"Success":true}""", logged.response!!.body)

            // With a token session saved, the next call must add no entry.
            sessions.saveSession(Session(AuthToken("tok")))
            call()
            // The count stays at 1 from the first call.
            assertEquals(1, logs.get()!!.size)
        } finally {
            server.stop(0)
        }

        // The server was stopped in finally, so this call cannot connect. The guest session puts
        // the interceptor back into logging mode.
        sessions.saveSession(Session(AuthToken.guest()))
        val failure = runCatching { call() }.exceptionOrNull()
        // The connection failure reaches the caller as an IOException through the interceptor.
        assertTrue(failure is IOException)
        assertEquals(2, logs.get()!!.size)
        // The entry is written even though no answer came, and its response is null.
        assertNull(logs.get()!!.last().response)
    }
}
