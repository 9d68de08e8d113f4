/*
 * Tests InactivityMonitor with a host app that supplies language and font scale, an EventTracker
 * that records event names, and a SystemParameterSource backed by the mutable setting string.
 * Location is switched through the shadow LocationManager and delivered by a PROVIDERS_CHANGED
 * broadcast and a main-looper idle. The warning is read as notification 1234 from the shadow
 * NotificationManager. With timeout_active 0, the tests expect the warning as soon as monitoring
 * sees location off; with 30, they expect none before the countdown is suspended.
 */
package com.priravik.driver.feature.inactive

import analytics.EventParams
import analytics.EventTracker
import android.Manifest
import android.app.Application
import android.app.NotificationManager
import app.cache2.CacheStore
import app.di11.IgnoreController
import app.driver2.LocaleContextHelper
import app.fontscale.FontScalePreference
import app.fontscale.FontScaleRepository
import app.fontscale.ItemLoader
import app.model.Language
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import com.priravik.current_language.LanguageLoader
import com.priravik.driver.ManifestProvidersRunner
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import app.driver2.SessionController
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.resources3.StringIds
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * With no order in hand and location off, the "user_activity" system parameter's active timeout
 * leads to one warning notification; location turned on or an order withdraws it.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = InactivityMonitorTest.HostApp::class)
class InactivityMonitorTest {

    /** The warning's texts are localized through the app component's language and font scale. */
    class HostApp : Application(), IgnoreController, LocaleContextHelper.LocaleDependencies {
        override val currentLanguage = object : LanguageLoader { override suspend fun getLanguage() = Language("English", "en", "GB", "en-GB") }
        override val fontScaleStore = ItemLoader(FontScaleRepository(PreferenceMigrationStore(this, SharedPreferencesStorage(this), emptySet())), FontScalePreference(CacheStore()))
        override fun component(): Any = this
    }

    /**
     * POST_NOTIFICATIONS is granted so the warning can be posted.
     */
    private val app = RuntimeEnvironment.getApplication().also { shadowOf(it).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) }
    private val events = mutableListOf<String>()
    /**
     * Unconfined starts launched work on the calling thread, so its effects are visible right
     * after each call; SupervisorJob keeps one failing child from cancelling the others, and
     * stop() cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    /**
     * Read on every getParameter call, so tests change it between calls; null makes getParameter
     * return null.
     */
    private var setting: String? = """{"isEnabled":1,"timeout_active":0,"timeout_inactive":60}"""

    /** Not reached: the inactive timeout (an hour) never passes in these tests, so its members stay unset. */
    private val session = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        .get(null).let { (it as sun.misc.Unsafe).allocateInstance(SessionController::class.java) as SessionController }

    private val monitor = InactivityMonitor(
        app, scope, session,
        object : EventTracker { override fun logEventWithParams(name: String, params: EventParams?) = events.add(name) },
        object : SystemParameterSource { override fun getParameter(key: String) = setting?.let { SystemParameter(key, it) } },
    )

    /**
     * A getter, so each read queries the notifications again and gives null once the warning is
     * gone.
     */
    private val warning get() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1234)

    private fun location(on: Boolean) {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(on)
        // The broadcast is only delivered once the main looper is idled.
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stop() = scope.cancel()

    @Test
    fun theDriverIsWarnedOnceAndTurningLocationOnWithdrawsTheWarning() {
        monitor.startMonitoring()
        location(false)

        // The first action's title is compared with the localized closeAppAction string.
        assertEquals(listOf("wInactive"), events)
        assertEquals(app.getString(StringIds.closeAppAction), warning.actions[0].title.toString())
        location(true)
        assertNull(warning)

        // Location off again in the same run: scheduleLogout posts no new warning and logs no
        // second event.
        location(false)
        monitor.scheduleLogout()
        assertNull(warning)
        assertEquals(listOf("wInactive"), events)
    }

    @Test
    fun afterTheAppIsReopenedTheNextBackgroundWarnsAgain() {
        monitor.startMonitoring()
        location(false)
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // STARTED then CREATED plays a reopen followed by a return to the background, which is
        // expected to log a second warning.
        process.currentState = Lifecycle.State.STARTED
        process.currentState = Lifecycle.State.CREATED

        assertEquals(listOf("wInactive", "wInactive"), events)
        monitor.stopMonitoring()
    }

    @Test
    fun noWarningWithLocationOnOrTheSettingOffOrUnreadable() {
        // startMonitoring is not called; scheduleLogout runs straight away with location on.
        location(true)
        monitor.scheduleLogout()
        assertNull(warning)

        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        // A disabled setting, one that cannot be parsed and a missing one; each is followed by
        // suspendMonitoring before the next.
        for (value in listOf("""{"isEnabled":0,"timeout_active":0,"timeout_inactive":0}""", "{broken", null)) {
            setting = value
            monitor.scheduleLogout()
            monitor.suspendMonitoring()
        }
        assertNull(warning)
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun anOrderInHandStopsTheCountdownAndTheNextOneStartsAfresh() {
        // With timeout 30 the countdown has not ended when suspendMonitoring stops it.
        setting = """{"isEnabled":1,"timeout_active":30,"timeout_inactive":60}"""
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        monitor.scheduleLogout()
        monitor.suspendMonitoring()
        setting = """{"isEnabled":1,"timeout_active":0,"timeout_inactive":60}"""
        // The new countdown with timeout 0 warns at once, and the single event shows the suspended
        // one logged nothing.
        monitor.scheduleLogout()

        assertEquals(listOf("wInactive"), events)
    }
}
