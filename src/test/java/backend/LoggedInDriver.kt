package backend

import androidx.lifecycle.SavedStateHandle
import app.PriravikApplication
import app.config.DriverAppConfig
import app.di11.ComponentLookup
import com.priravik.screen.login.FormVisibility
import com.priravik.screen.login.login_by_callsign.LoginByCallsignViewModel.LoginEffect
import com.priravik.screen.login.login_by_callsign.LoginByCallsignViewModel.LoginEvent
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import login.EnterCallsignDependencies
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * For tests under DriverApp: the backend stand-in on a loopback server that the app's setting
 * points at, and [login], a driver logged in as the app logs in (the callsign screen's view model
 * over the app component, then the working flag the permissions wizard sets).
 */
class LoggedInDriver : ExternalResource() {

    val backend = BackendDispatcher().apply {
        languages += BackendDispatcher.Language("English", "en", "GB", "en-GB")
    }
    val server = MockWebServer().apply { dispatcher = backend }

    override fun before() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    override fun after() {
        PriravikApplication.isDebugMode = false
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /** Adds the driver at the stand-in and logs it in through the callsign screen's view model. */
    fun login(callsign: String = "101", password: String = "123456", baseId: Int = 7): BackendDispatcher.Driver {
        val driver = backend.addDriver(baseId, callsign, password)
        val app = RuntimeEnvironment.getApplication()
        val login = ComponentLookup.getComponent<EnterCallsignDependencies>(app).loginByCallsignViewModelFactory()
            .createViewModel(SavedStateHandle(mapOf("login_by_phone_enabled" to true)))
        val effects = mutableListOf<LoginEffect>().also { list -> login.events.observeForever { list += it } }
        settle { login.state.value.formVisibility == FormVisibility.Visible }
        login.onEvent(LoginEvent.CallsignChanged(callsign))
        login.onEvent(LoginEvent.PasswordChanged(password))
        settle { LoginEffect.OpenPermissions in effects }
        PriravikApplication.isDebugMode = true
        return driver
    }

    /** Runs the main looper, its clock moving on, until [done] holds, while the stand-in answers on its own threads. */
    fun settle(timeoutMillis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
