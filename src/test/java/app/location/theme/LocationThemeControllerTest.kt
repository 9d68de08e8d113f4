package app.location.theme

import android.app.UiModeManager
import android.location.Location
import android.os.HandlerThread
import app.AppPreferences
import app.NightModeController
import app.PriravikApplication
import app.cache2.CacheStore
import app.location.AppLifecycleListener
import app.location.LocationResolver
import app.location2.NotificationsInteractor
import app.model.ThemeMode
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import app.providers.settings.ThemeUpdater
import app.storage.PreferencesManager
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * With the automatic theme on, the driver's position decides the theme: dark where the sun is
 * down, light where it is up, looked at again at most every five minutes.
 */
@RunWith(RobolectricTestRunner::class)
class LocationThemeControllerTest {

    /** The device's location sources: they hand the fixes they are given to the app's location thread. */
    private class Device : NotificationsInteractor {
        @Volatile var thread: AppLifecycleListener? = null
        override fun initialize(listener: AppLifecycleListener) { thread = listener }
        override fun reset() = Unit
        override fun close() = Unit
        override fun start() = Unit
    }

    /** A place at the equator where it is now hoursFromNoon hours past noon, sun time (12: midnight). */
    private fun place(hoursFromNoon: Int) = Location("gps").apply {
        val utcHours = System.currentTimeMillis() / 3_600_000.0 % 24
        longitude = ((12 - utcHours + hoursFromNoon) * 15 + 540) % 360 - 180
        latitude = 0.0
        time = System.currentTimeMillis()
    }

    /** The device is where the driver is: its time zone is the place's (whole hours from its longitude). */
    private fun handOn(device: Device, place: Location) {
        val hours = Math.round(place.longitude / 15).toInt()
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", hours)))
        device.thread!!.onLocationChanged(place)
    }

    private fun passes(minutes: Long) {
        // The location thread hands on its fix each second of the app's clock.
        repeat((minutes * 4).toInt()) {
            ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
            Thread.sleep(30)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun settleOn(theme: ThemeMode, themes: ThemeRepository) {
        val end = System.currentTimeMillis() + 5_000
        while (runBlocking { themes.loadTheme() } != theme && System.currentTimeMillis() < end) passes(minutes = 1)
    }

    @Test
    fun theThemeFollowsDayAndNightWhereTheDriverIs() {
        val zone = TimeZone.getDefault()
        try {
            followsDayAndNight()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    private fun followsDayAndNight() {
        val app = RuntimeEnvironment.getApplication()
        val preferences = PreferencesManager(app)
        AppPreferences.setAutoUpdateTheme(preferences.getSharedPreferences(), true)
        PriravikApplication.locationHelper = NightModeController(app)
        val cache = ThemeCacheRepository(CacheStore())
        val stored = ThemeLocalRepository(PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet()))
        val themes = ThemeRepository(stored, cache)
        val device = Device()
        LocationThemeController(preferences, themes, ThemeUpdater(stored, cache), LocationResolver(device))
        val end = System.currentTimeMillis() + 5_000
        while (device.thread == null && System.currentTimeMillis() < end) Thread.sleep(20)
        val uiMode = shadowOf(app.getSystemService(UiModeManager::class.java))

        passes(minutes = 6)
        handOn(device, place(hoursFromNoon = 12))
        settleOn(ThemeMode.DarkTheme.DARK, themes)
        assertEquals(ThemeMode.DarkTheme.DARK, runBlocking { themes.loadTheme() })
        assertEquals(UiModeManager.MODE_NIGHT_YES, uiMode.applicationNightMode)

        // Within five minutes of the last look, the sun is not looked at again.
        handOn(device, place(hoursFromNoon = 0))
        passes(minutes = 1)
        assertEquals(ThemeMode.DarkTheme.DARK, runBlocking { themes.loadTheme() })

        passes(minutes = 5)
        settleOn(ThemeMode.LightTheme.LIGHT, themes)
        assertEquals(ThemeMode.LightTheme.LIGHT, runBlocking { themes.loadTheme() })
        assertEquals(UiModeManager.MODE_NIGHT_NO, uiMode.applicationNightMode)

        AppPreferences.setAutoUpdateTheme(preferences.getSharedPreferences(), false)
        (device.thread as HandlerThread).quit()
    }
}
