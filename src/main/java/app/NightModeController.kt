/*
 * Switches the app between light and dark appearance. On API 31 and newer it uses
 * UiModeManager.setApplicationNightMode, and below that AppCompatDelegate's default night mode.
 * nightModeEnabled records the last requested mode.
 */
package app

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

class NightModeController(private val context: Context) {
    /**
     * Lazy, so the system service is only looked up the first time the API 31+ branch runs.
     */
    private val uiModeManagerLazy = lazy { ContextCompat.getSystemService(context, UiModeManager::class.java) }
    private val uiModeManager: UiModeManager?
        get() = uiModeManagerLazy.value

    /**
     * Starts as true before any call, whatever mode the app is actually showing.
     */
    private var nightModeEnabled: Boolean = true

    fun setLightMode() {
        nightModeEnabled = false

        // On API 31+, a null UiModeManager makes the safe call do nothing, so the mode silently
        // stays unchanged.
        if (Build.VERSION.SDK_INT >= 31) {
            // Android 12+ (using new UiModeManager API)
            uiModeManager?.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO)
        } else {
            // Android <12
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    fun setDarkMode() {
        nightModeEnabled = true

        // Android 12+ (using new UiModeManager API)
        if (Build.VERSION.SDK_INT >= 31) {
            uiModeManager?.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES)
        } else {
            // Android <12
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }
}
