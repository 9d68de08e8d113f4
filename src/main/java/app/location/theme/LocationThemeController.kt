/*
 * Switches the app between light and dark theme from location updates, using a listener that init
 * registers on the LocationResolver. The listener skips the update while the auto-update
 * preference is off or the five-minute window is open, then on the main dispatcher asks
 * DaylightCalculator about that location. applyTheme runs only when the stored theme differs.
 * lastUpdateMillis is the only state kept between calls.
 */
package app.location.theme

import kotlinx.coroutines.Dispatchers
import android.location.Location
import android.os.SystemClock
import app.AppPreferences
import app.PriravikApplication as MainApplication
import app.location.AppLifecycleListener
import app.location.LocationResolver
import app.model.ThemeMode
import app.providers.settings.ThemeRepository
import app.providers.settings.ThemeUpdater
import app.storage.PreferencesManager
import app.util2.DaylightCalculator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocationThemeController(
    private val preferencesManager: PreferencesManager,
    private val getAppTheme: ThemeRepository,
    private val setAppTheme: ThemeUpdater,
    locationResolver: LocationResolver
) {

    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Starts at 0 while elapsedRealtime counts from boot, so in the first five minutes after boot
     * every update is dropped.
     */
    private var lastUpdateMillis = 0L

    init {
        locationResolver.addListener(object : AppLifecycleListener {
            override fun onLocationChanged(location: Location) {
                if (AppPreferences.autoUpdateTheme.not()) {
                    return
                }
                // Re-evaluate the theme at most once every five minutes
                val current = SystemClock.elapsedRealtime()
                // Example: elapsedRealtime 120000 minus 0 gives 120000, under 300000, so the call
                // returns without a change.
                val delta = (current - lastUpdateMillis)
                if (delta < TimeUnit.MINUTES.toMillis(5)) {
                    return
                }
                // The stamp is set before the coroutine runs, so the window is used up even if
                // loading or applying the theme later fails.
                lastUpdateMillis = current
                scope.launch {
                    val shouldBeLightMode = DaylightCalculator.isDaytime(location)
                    val newMode = if (shouldBeLightMode) ThemeMode.LightTheme.LIGHT else ThemeMode.DarkTheme.DARK
                    val currentMode = getAppTheme.loadTheme()
                    if (currentMode != newMode) {
                        applyTheme(newMode)
                    }
                }
            }
        })
    }

    /**
     * Stores false for the auto-update preference in the shared preferences from
     * preferencesManager; the listener checks AppPreferences.autoUpdateTheme before any other
     * work.
     */
    fun disableLocationTheme() {
        AppPreferences.setAutoUpdateTheme(preferencesManager.getSharedPreferences(), false)
    }

    /**
     * Saves the mode through ThemeUpdater first, then switches locationHelper to match isDark; it
     * can also be called directly, with no throttle or preference check.
     */
    suspend fun applyTheme(newMode: ThemeMode) {
        setAppTheme.setTheme(newMode)
        if (newMode.isDark) {
            MainApplication.locationHelper.setDarkMode()
        } else {
            MainApplication.locationHelper.setLightMode()
        }
    }
}
