package backend

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.AppState
import app.PriravikApplication
import app.config.DriverAppConfig
import app.driver2.DriverServiceConnection
import app.di11.ComponentLookup
import app.driver2.SessionController
import app.storage.PushMessageQueue
import com.priravik.driver.service.DriverService
import com.priravik.screen.login.FormVisibility
import com.priravik.screen.login.login_by_callsign.LoginByCallsignViewModel.LoginEffect
import com.priravik.screen.login.login_by_callsign.LoginByCallsignViewModel.LoginEvent
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import login.EnterCallsignDependencies
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper

/**
 * For tests under DriverApp: the backend stand-in on a loopback server that the app's setting
 * points at, and [login], a driver logged in as the app logs in (the callsign screen's view model
 * over the app component, then the working flag and location permission the permissions wizard gives).
 */
class LoggedInDriver : ExternalResource() {

    val backend = BackendDispatcher().apply {
        languages += BackendDispatcher.Language("English", "en", "GB", "en-GB")
    }
    val server = MockWebServer().apply { dispatcher = backend }

    override fun before() {
        // The app's process starts with no order in hand, no GPS policy, no push queued and no session
        // being closed (the sandbox keeps the last test's; the queue drops a push whose id it holds,
        // and each test's database counts anew).
        AppState.currentOrderId = ""
        AppState.pendingCount = 0
        PushMessageQueue.clear()
        SessionController.isClosingSession = false
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    private var service: ServiceController<DriverService>? = null

    /** The screens a test opens, closed after it, the last opened first. */
    val screens = mutableListOf<ActivityController<*>>()

    override fun after() {
        screens.asReversed().forEach { it.pause().stop().destroy() }
        service?.destroy()
        PriravikApplication.isForeground = false
        PriravikApplication.isDebugMode = false
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /** Adds the driver at the stand-in and logs it in through the callsign screen's view model. */
    fun login(callsign: String = "101", password: String = "123456", baseId: Int = 7, phone: String? = null): BackendDispatcher.Driver {
        val driver = backend.addDriver(baseId, callsign, password, phone)
        val app = RuntimeEnvironment.getApplication()
        val login = ComponentLookup.getComponent<EnterCallsignDependencies>(app).loginByCallsignViewModelFactory()
            .createViewModel(SavedStateHandle(mapOf("login_by_phone_enabled" to true)))
        val effects = mutableListOf<LoginEffect>().also { list -> login.events.observeForever { list += it } }
        settle { login.state.value.formVisibility == FormVisibility.Visible }
        login.onEvent(LoginEvent.CallsignChanged(callsign))
        login.onEvent(LoginEvent.PasswordChanged(password))
        settle { LoginEffect.OpenPermissions in effects }
        PriravikApplication.isDebugMode = true
        // The permissions wizard's location step, which a driver passes before the main screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return driver
    }

    /**
     * Creates the driver service as a screen's bind does on a device (Robolectric creates none), and
     * hands its binder to the screens' binds; it asks the stand-in for the driver's update each period.
     */
    fun startDriverService(): DriverService {
        val app = RuntimeEnvironment.getApplication()
        // Bound as BaseActivity binds it: the app's connection, then the service created.
        DriverService.bindConnection(app, DriverServiceConnection())
        val controller = Robolectric.buildService(DriverService::class.java).create().also { service = it }
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DriverService::class.java), controller.get().onBind(Intent(app, DriverService::class.java)))
        return controller.get()
    }

    /** Runs the main looper, its clock moving on, until [done] holds, while the stand-in answers on its own threads. */
    fun settle(timeoutMillis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        var held = done()
        while (!held && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            held = done()
        }
        assertTrue(held)
    }
}
