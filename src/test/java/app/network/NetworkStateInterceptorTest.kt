/*
 * Runs NetworkStateInterceptor inside a real OkHttp client against a loopback HTTP server that
 * answers 200 and then 500. After each call the test reads the NetworkStateMonitor's flow. The
 * first answer must come back untouched and leave the state Connected. The second call must throw
 * ServerFaultException instead of returning the 500 response, and ServerFault appears only after
 * the main looper has been advanced.
 */
package app.network

import com.priravik.driver.feature.networkstate.NetworkState
import com.priravik.driver.feature.networkstate.NetworkStateMonitor
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Each answer tells the network state; a server fault fails the call after it is published. */
@RunWith(RobolectricTestRunner::class)
class NetworkStateInterceptorTest {

    @Test
    fun aServerFaultFailsTheCallAndIsPublishedWhileOtherAnswersPassThrough() {
        // The handler takes one code per request, so the two calls below see 200 and then 500.
        val codes = ArrayDeque(listOf(200, 500))
        // Port 0 lets the system pick a free port, which is read back later through
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(codes.removeFirst(), -1)
            exchange.close()
        }
        server.start()
        try {
            val monitor = NetworkStateMonitor.create(RuntimeEnvironment.getApplication())
            // The monitor is shared by the interceptor and the assertions, so what the interceptor
            // publishes is what flow.first() reads.
            val client = OkHttpClient.Builder().addInterceptor(NetworkStateInterceptor(monitor)).build()
            val request = Request.Builder().url("http://localhost:${server.address.port}/api/v1/state").build()

            // The use block closes the response so its connection is released before the second
            // call.
            client.newCall(request).execute().use { assertEquals(200, it.code) }
            assertEquals(NetworkState.Connected, runBlocking { monitor.flow.first() })

            // Here execute is expected to throw rather than hand back the 500 answer, so
            // runCatching keeps the exception for the check below.
            val failure = runCatching { client.newCall(request).execute() }.exceptionOrNull()
            assertTrue(failure is ServerFaultException)
            // A fault is published after the short delay that every non-connected state waits.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            assertEquals(NetworkState.ServerFault, runBlocking { monitor.flow.first() })
        } finally {
            // The server is stopped in finally so it closes even when an assertion fails.
            server.stop(0)
        }
    }
}
