/*
 * Drives NotificationStatusChecker over a Robolectric device whose permissions and location
 * providers are set through shadows. The checker uses a signed-in session, a real ItemStore, a
 * push manager with no token and an API proxy that records every body sent. Each test calls
 * refreshStatus and waits on the wall clock, because the checker works in a Dispatchers.Default
 * scope. The first test reads the one body sent and the store. The second checks that with the
 * flag at "0" nothing is sent.
 */
package app.systemnotification

import android.Manifest
import android.location.LocationManager
import api.remote.SystemNotificationApi
import app.auth.session.GetSession
import app.auth.session.SaveSessionUseCase
import app.auth.session.Session
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.local.DriverStateLocalRepository as DriverStateRepository
import app.instructions2.NotificationList
import app.location4.LocationValidator
import app.location5.MockLocationFilter
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.model.AuthToken
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.push.PushTokenUpdater
import app.push3.PushTokenManager
import app.push4.DeviceContext
import app.remoteconfig.SystemNotificationsRepository
import app.settings4.SessionSyncUseCase
import app.store.ItemStore
import com.priravik.remote.dto.systemnotification.SystemNotificationListBody
import featureflags.SystemNotificationCenterFlag
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The device's problems for the notification centre: each refresh checks permissions, location,
 * notifications and the push token; refreshes close together are sent once, as the states of every
 * known problem, and kept for the centre.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationStatusCheckerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The proxy appends from background threads while the test reads from its own thread, so both
     * sides lock on this list.
     */
    private val sent = mutableListOf<SystemNotificationListBody>()
    /**
     * Every proxied call returns null, and only setSystemNotifications records its argument.
     */
    private val api = Proxy.newProxyInstance(SystemNotificationApi::class.java.classLoader, arrayOf(SystemNotificationApi::class.java)) { _, method, args ->
        if (method.name == "setSystemNotifications") synchronized(sent) { sent += args[0] as SystemNotificationListBody }
        null
    } as SystemNotificationApi
    private val store = ItemStore()

    /**
     * centreOn picks the value the flag source returns for any key: "1" or "0".
     */
    private fun checker(centreOn: Boolean): NotificationStatusChecker {
        val flag = SystemNotificationCenterFlag(object : SystemParameterSource {
            override fun getParameter(key: String) = SystemParameter(key, if (centreOn) "1" else "0")
        })
        val tokens = TokenStorage(PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet()))
        val memory = SessionRepository(CacheStore())
        // Saves the session "t1" through both TokenStorage and the memory repository, so
        // GetSession finds a signed-in driver before the checker runs.
        runBlocking { SaveSessionUseCase(tokens, memory).execute(Session(AuthToken("t1"))) }
        // Reports itself disabled and yields no session, so the push manager has no token to read.
        val noPushToken = object : DeviceContext {
            override fun isEnabled() = false
            override suspend fun refreshSession(): String? = null
            override fun getUserAgent() = ""
        }
        // The work runs on background threads, which is why waitForSync and the second test sleep
        // instead of idling a looper.
        val scope = CoroutineScope(Dispatchers.Default)
        return NotificationStatusChecker(
            scope, app,
            SessionSyncUseCase(store, SystemNotificationsRepository(api, flag), GetSession(memory, tokens), DriverStateRepository()),
            PushTokenManager(app, scope, blank(), noPushToken),
            flag,
            LocationValidator(MockLocationFilter(DriverAppConfig(app))),
        )
    }

    /** The token updater is never reached: with no token source nothing is sent. */
    private inline fun <reified T> blank(): T {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
    }

    /**
     * Polls every 50 ms, for up to 5000 ms, until the first body arrives. It then sleeps 1500 ms
     * more, so that any second send and the store write have time to land, and returns the store's
     * current list. If a body arrives at 200 ms, the method returns at about 1700 ms.
     */
    private fun waitForSync(): NotificationList? {
        val end = System.currentTimeMillis() + 5_000
        while (synchronized(sent) { sent.isEmpty() } && System.currentTimeMillis() < end) Thread.sleep(50)
        Thread.sleep(1_500)
        return store.observe().value
    }

    @Test
    fun theDevicesProblemsAreSentOnceAndKeptForTheCentre() {
        // Only coarse location and camera are granted, and every other permission stays denied.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        val device = shadowOf(app.getSystemService(LocationManager::class.java))
        // GPS is on and the network provider is off.
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val checker = checker(centreOn = true)

        // Two refreshes back to back must fold into one send, since the check below uses single().
        checker.refreshStatus()
        checker.refreshStatus()
        val kept = waitForSync()!!

        // single() fails on zero bodies or more than one, and the map takes each problem code to
        // its status.
        val states = sent.single().let { body -> body.problems.associate { it.code to it.status } }
        // The granted permissions report status 0.
        assertEquals(0, states["geo_device_access"])
        assertEquals(0, states["device_cam_access"])
        // Each listed code reports status 1 and is also kept in the store.
        for (code in listOf("geo_device_off", "geo_device_stray", "device_windows", "device_file_access", "device_mic_access", "device_push_token")) {
            assertEquals(code, 1, states[code])
            assertEquals(code, true, kept.containsCode(code))
        }
        // The camera code reported 0, so it is absent from the store.
        assertEquals(false, kept.containsCode("device_cam_access"))
    }

    @Test
    fun withTheCentreOffNothingIsCheckedOrSent() {
        checker(centreOn = false).refreshStatus()
        // A fixed pause gives any background work time to send before the count is checked.
        Thread.sleep(1_500)

        assertEquals(0, synchronized(sent) { sent.size })
        assertEquals(false, store.observe().value.containsCode("device_push_token"))
    }
}
