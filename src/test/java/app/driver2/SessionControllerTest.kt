/*
 * Runs SessionController's CloseSession exit, without a start screen, against a BackendDispatcher
 * served by MockWebServer after a real login through AppStack. It checks that the server's
 * session, the stored session and token, the saved callsign, password, phone and login code, and
 * the posted notifications are gone. The controller is assembled from the same AppStack stores
 * that keep() writes and kept() reads, so the credential checks see what the exit cleared. The
 * exit's work completes on the main looper, so exitAndSettle pumps it until the credentials read
 * empty or five seconds pass. The second test ends the session on the server first, showing the
 * local clean-up happens regardless of the logout's answer.
 */
package app.driver2

import air.DriverSessionManager
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.callsign.CallsignCacheRepository
import app.callsign.CallsignPreferences
import app.callsign.CallsignRepositoryImpl
import app.callsign.CallsignUpdater
import app.config.DriverAppConfig
import app.driver.location.LegacyCoreContract
import app.logincode.LocalLoginCodeStore
import app.logincode.LoginCodeUpdater
import app.logincode.MemoryLoginCodeStore
import app.notifications2.ShownNotificationCodes
import app.password.CachedPasswordReader
import app.password.CachedPasswordWriter
import app.password.MemoryPasswordStore
import app.password.PasswordPreferences
import app.phone.LocalPhoneStore
import app.phone.MemoryPhoneStore
import app.phone.PhoneRepository
import app.phone.PhoneUpdater
import app.push.DriverProfileRepository
import app.scheduler.CommandScheduler
import app.storage.PreferencesManager
import backend.AppStack
import backend.BackendDispatcher
import java.lang.reflect.Proxy
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/**
 * Signing out through SessionController, over the app's profile repository and credential stores,
 * against the backend stand-in: the exit that leaves the application running (the enter-code screen's).
 */
@RunWith(RobolectricTestRunner::class)
class SessionControllerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    /**
     * Created in startBackend after the backend URL property is set, so its API calls go to this
     * server.
     */
    private lateinit var stack: AppStack

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(app)
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
        // The exit's last step may not have run when the test ends.
        SessionController.isClosingSession = false
    }

    /** What the application exits (closing, restarting, blocking) would use; this exit touches none of it. */
    private inline fun <reified T> unused(): T {
        // Reads the JDK's private Unsafe singleton and allocates an instance without running any
        // constructor. Every field of the resulting object is left at its zero or null default.
        val field = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        return (field.get(null) as sun.misc.Unsafe).allocateInstance(T::class.java) as T
    }

    private fun controller(): SessionController {
        val prefs = stack.prefs
        val cache = stack.cacheStore
        // Every method call on this proxy returns null, so LegacyCoreContract needs no
        // implementation here.
        val core = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LegacyCoreContract::class.java)) { _, _, _ -> null } as LegacyCoreContract
        val profiles = DriverProfileRepository(
            DriverSessionManager(
                stack.api(), GetSession(stack.sessions, stack.tokens), MemoryCleaner(stack.sessions),
                ShownNotificationCodes(PreferencesManager(app)), core,
                AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cache)),
            )
        )
        // The credential updaters are built over the same prefs and cache store that keep()
        // writes. What the exit clears through them is therefore exactly what kept() observes.
        return SessionFactory.createSession(
            app, CoroutineScope(Dispatchers.Main), profiles, unused(), CommandScheduler(), unused(), unused(),
            CallsignUpdater(CallsignPreferences(prefs), CallsignCacheRepository(cache)),
            CachedPasswordWriter(PasswordPreferences(prefs), MemoryPasswordStore(cache)),
            PhoneUpdater(LocalPhoneStore(prefs), MemoryPhoneStore(cache)),
            LoginCodeUpdater(LocalLoginCodeStore(prefs), MemoryLoginCodeStore(cache)),
            MemoryCleaner(stack.sessions), unused(), stack.tokens
        )
    }

    /**
     * Saves one value per credential through the same updater types the controller holds, so each
     * value starts non-empty before the exit.
     */
    private fun keep() = runBlocking {
        CallsignUpdater(CallsignPreferences(stack.prefs), CallsignCacheRepository(stack.cacheStore)).setCallsign("101")
        CachedPasswordWriter(PasswordPreferences(stack.prefs), MemoryPasswordStore(stack.cacheStore)).write("a")
        PhoneUpdater(LocalPhoneStore(stack.prefs), MemoryPhoneStore(stack.cacheStore)).savePhone("447700900123")
        LoginCodeUpdater(LocalLoginCodeStore(stack.prefs), MemoryLoginCodeStore(stack.cacheStore)).save("4321")
    }

    /** The credentials as the login screens read them: callsign, password, phone, login code. */
    private fun kept() = runBlocking {
        // Nulls map to empty strings, so a fully cleared state reads as four empty strings
        // whatever each store returns.
        listOf(
            CallsignRepositoryImpl(CallsignPreferences(stack.prefs), CallsignCacheRepository(stack.cacheStore)).getCallsign(),
            CachedPasswordReader(PasswordPreferences(stack.prefs), MemoryPasswordStore(stack.cacheStore)).fetch(),
            PhoneRepository(LocalPhoneStore(stack.prefs), MemoryPhoneStore(stack.cacheStore)).getPhone(),
            LocalLoginCodeStore(stack.prefs).read(),
        ).map { it?.toString().orEmpty() }
    }

    private fun exitAndSettle(controller: SessionController) {
        controller.exit(SessionController.ExitReason.CloseSession(launchStartScreen = false))
        // Polls against a five-second deadline. Each round idles the main looper, where the exit's
        // work runs, then sleeps 10 ms. The loop stops early once all four credentials read empty;
        // past the deadline, the assertions see whatever state remains.
        val end = System.currentTimeMillis() + 5000
        while (kept().any { it.isNotEmpty() } && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun signingOutTellsTheServerAndDropsTheSessionItsStoredTokenTheCredentialsAndTheNotifications() = runBlocking {
        // Registers a driver the backend accepts, then logs in, so a real token and session exist
        // before the exit.
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        stack.login("101", "a")
        val token = stack.tokens.getToken()!!
        keep()
        val notifications = app.getSystemService(NotificationManager::class.java)
        // A channel and one posted notification exist so that a final count of zero shows the exit
        // removed it.
        notifications.createNotificationChannel(NotificationChannel("4", "default", NotificationManager.IMPORTANCE_HIGH))
        notifications.notify(1, NotificationCompat.Builder(app, "4").setSmallIcon(android.R.drawable.ic_dialog_info).build())

        exitAndSettle(controller())

        // Checked with the token captured before the exit, since the stored token is gone
        // afterwards.
        assertNull(backend.sessionOf(token))
        assertNull(stack.sessions.get())
        assertNull(stack.tokens.getToken())
        assertEquals(listOf("", "", "", ""), kept())
        assertEquals(0, shadowOf(notifications).allNotifications.size)
        // The application keeps running: no start screen is opened.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aLogoutTheServerRefusesStillDropsTheSessionAndClearsTheCredentials() = runBlocking {
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        stack.login("101", "a")
        // The server forgets the session before the exit, so the logout call is refused. The
        // assertions below show the local session and credentials are cleared anyway.
        backend.endSession(stack.tokens.getToken()!!)
        keep()

        exitAndSettle(controller())

        assertNull(stack.sessions.get())
        assertEquals(listOf("", "", "", ""), kept())
    }
}
