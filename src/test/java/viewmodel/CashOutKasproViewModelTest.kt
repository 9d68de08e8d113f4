/*
 * Runs the cash-out view model against a MockWebServer on the loopback address, reached through
 * the app's own network stack by pointing the backend-url system property at the server. A
 * dispatcher answers the methods and token paths and can fail the methods call through
 * methodsDown. The calls finish off the main thread, so waitFor runs the main looper and polls
 * until a LiveData value appears.
 */
package viewmodel

import android.os.Looper
import api.remote.CalsavoApi
import app.config.DriverAppConfig
import backend.AppStack
import java.net.InetAddress
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Cash-out: the methods, the chosen one, and a token that lives as long as the server says. */
@RunWith(RobolectricTestRunner::class)
class CashOutKasproViewModelTest {

    /**
     * The dispatcher reads this on the server's thread at each request, so changing it changes the
     * next answer.
     */
    private var methodsDown = false
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The query string is cut off so that a path matches whatever parameters the
                // client adds.
                val path = request.path!!.substringBefore('?')
                return when {
                    // Matching on the path's end ignores any prefix the base URL adds.
                    path.endsWith("/api/v1/calsavo/cash-out/methods") ->
                        if (methodsDown) MockResponse().setResponseCode(503)
                        else MockResponse().setBody("""{"s":true,"Methods":[{"Name":"Shop","TopImage":null,"ButtonName":"Get code","Instructions":["Show the code"]}]}""")
                    // Lifetime 2 becomes the two-second countdown checked below.
                    path.endsWith("/api/v1/calsavo/cash-out/generate-token") ->
                        MockResponse().setBody("""{"s":true,"Token":"T-42","Lifetime":2}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    @Before
    fun startBackend() {
        // Port 0 lets the system choose a free port, which url("/") then reports.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // This must be set before api() builds the stack, which each test does after this runs.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        // Cleared so that later test classes do not point at a stopped server.
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun api() = AppStack(RuntimeEnvironment.getApplication()).api<CalsavoApi>()

    /**
     * Runs up to 300 rounds of idling with 10 ms sleeps, about 3 s, then fails with "timed out".
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("timed out")
    }

    @Test
    fun aChosenMethodGivesATokenThatExpires() {
        val viewModel = CashOutKasproViewModel(api())
        waitFor { viewModel.methods.value != null }
        val shop = viewModel.methods.value!!.single()

        // Choosing a method sets cashOutMethod at once, with no request.
        viewModel.onMethodSelected(shop)
        assertEquals("Get code", viewModel.cashOutMethod.value!!.buttonName)
        viewModel.generateToken()
        waitFor { viewModel.token().value != null }

        assertEquals("T-42", viewModel.token().value)
        // remainingTime starts at the token's Lifetime of 2.
        assertEquals(2, viewModel.remainingTime().value)
        assertEquals(true, viewModel.buttonEnabled.value)
        // Two seconds of looper time run the countdown out, and the token is then cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(viewModel.token().value)
    }

    @Test
    fun methodsThatFailToLoadShowTheErrorUntilARetrySucceeds() {
        methodsDown = true
        val viewModel = CashOutKasproViewModel(api())
        // A 503 on the methods call shows the error and ends the progress.
        waitFor { viewModel.errorVisibility.value == true }
        assertEquals(false, viewModel.progress.value)

        methodsDown = false
        // onConfirm loads the methods again, and with methodsDown off the load succeeds and hides
        // the error.
        viewModel.onConfirm()
        waitFor { viewModel.methods.value != null }
        assertEquals(false, viewModel.errorVisibility.value)
    }
}
