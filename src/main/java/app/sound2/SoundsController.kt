/*
 * Limits sound playback with a flag and timestamps held in the global AppState, so every
 * SoundsController instance shares the same limits. The SoundManager is fetched from its provider
 * on each play.
 */
package app.sound2

import android.os.SystemClock
import app.AppState
import app.driver.location.SoundManager
import app.media.StrategyCatalog
import java.util.concurrent.TimeUnit
import javax.inject.Provider

class SoundsController(
    private val soundsControllerProvider: Provider<SoundManager>
) {
    private val soundsController: SoundManager
        get() = soundsControllerProvider.get()

    /**
     * Plays only while AppState.isTracking is false. The flag is set before playing and is never
     * cleared here, so later calls return false.
     */
    fun playOnceSound(): Boolean {
        if (!AppState.isTracking) {
            AppState.isTracking = true
            soundsController.playSoundIfAllowed(StrategyCatalog.RetryStrategy, false)
            return true
        }
        return false
    }

    fun playThrottledSound(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // lastInplaceTime holds the next allowed moment. A call at 1000 ms sets it to 13000, so
        // calls before that return false without playing.
        return if (now >= AppState.lastInplaceTime) {
            AppState.lastInplaceTime = now + REPEAT_DELAY
            soundsController.playSoundIfAllowed(StrategyCatalog.CachedStrategy, false)
            true
        } else {
            false
        }
    }

    fun playIdleSound() {
        val now = SystemClock.elapsedRealtime()
        if (now >= AppState.lastZoneTime) {
            AppState.lastZoneTime = now + IDLE_DELAY
            soundsController.playSoundIfAllowed(StrategyCatalog.CachedStrategy, false)
        }
    }

    companion object {

        private val REPEAT_DELAY = TimeUnit.SECONDS.toMillis(12)

        private val IDLE_DELAY = TimeUnit.SECONDS.toMillis(12)
    }
}
