package com.priravik.driver.service

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.auth.session.GetSession
import app.navigation6.AppDependencies
import app.di11.ComponentLookup
import app.config.DriverAppConfig
import app.driver2.DriverServiceConnection
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.feature.inactive.InactivityMonitor
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The driver's background service as the running app has it: DriverApp's component injects it in
 * onCreate (its order sync controller built by the component's factory), the binder it hands out
 * is what the app's DriverServiceConnection keeps, and once bound its first UpdateEx reaches the
 * backend stand-in with the logged-in driver's session.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class DriverServiceTest {

    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    @Test
    fun theBoundServiceSendsTheDriversFirstUpdate() {
        val app = RuntimeEnvironment.getApplication() as DriverApp
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        // The driver logs in, and the app keeps the session (as the login screen does).
        val stack = AppStack(app)
        runBlocking {
            stack.login("101", "a")
            ComponentLookup.getComponent<AppDependencies>(app).saveSessionUseCase().execute(GetSession(stack.sessions, stack.tokens).fetchSession())
        }
        val service = Robolectric.buildService(DriverService::class.java)
        val connection = DriverServiceConnection()
        // As BaseActivity does; Robolectric's own reply to the bind carries no binder.
        DriverService.bindConnection(app, connection)
        shadowOf(Looper.getMainLooper()).idle()

        service.create()
        val binder = service.get().onBind(Intent(app, DriverService::class.java))
        connection.onServiceConnected(ComponentName(app, DriverService::class.java), binder)

        assertSame(service.get(), connection.getService())
        assertNotNull(service.get().getStatus())
        val update = firstRequest("UpdateEx")
        assertNotNull("no UpdateEx reached the backend", update)
        assertEquals("the update carries no live session", "101", backend.sessionOf(update!!.getHeader("X-Driver-Token").orEmpty())?.callsign)
        assertEquals("normal", update.requestUrl?.queryParameter("reason"))
        // The session handlers: the WebSocket link listens for its messages, the inactivity monitor for location changes.
        val receivers = shadowOf(app).registeredReceivers
        assertTrue("no WebSocket receiver", receivers.any { it.intentFilter.hasAction(app.packageName + ".action_websocket") })
        assertTrue("no inactivity monitoring", receivers.any { it.broadcastReceiver.javaClass.enclosingClass == InactivityMonitor::class.java })
        service.destroy()
    }

    private fun firstRequest(action: String): RecordedRequest? {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val request = server.takeRequest(50, TimeUnit.MILLISECONDS) ?: continue
            if (request.requestUrl?.encodedPath.orEmpty().contains(action)) return request
        }
        return null
    }
}
