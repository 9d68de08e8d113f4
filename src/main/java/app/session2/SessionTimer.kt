/*
 * Ends the session after a period without activity while the app is in the background:
 * checkSessionExpired compares now with the last activity time and shuts the app down once the
 * UPTA value, in seconds, is exceeded.
 */
package app.session2

import analytics.SessionAnalytics
import android.os.SystemClock
import app.AppState
import app.PriravikApplication as MainApplication
import app.driver2.DriverController
import com.priravik.remote.dto.StateFlag
import java.util.concurrent.TimeUnit

/**
 * Контролирует таймаут сессии
 */
class SessionTimer(
    private val applicationHolder: DriverController,
    private val sessionAnalytics: SessionAnalytics,
) {

    private var lastActivityTime = SystemClock.elapsedRealtime()
    private var paused: Boolean = false

    /**
     * now must come from SystemClock.elapsedRealtime to match lastActivityTime. With a value of
     * 300, the limit is 300000 ms, so last activity at 1000000 and now 1300001 shuts down; a value
     * of -1 disables expiry.
     */
    fun checkSessionExpired(now: Long) {
        if (!StateFlag.UPTA.canCheck)
            return

        val isForeground = MainApplication.isAppInForeground()

        when (isForeground || AppState.isVibrationEnabled) {
            true -> updateLastActivity()
            false -> {
                val expireTimeMs = TimeUnit.SECONDS.toMillis(StateFlag.UPTA.getLongValue())
                if (StateFlag.UPTA.getLongValue() == -1L || now - lastActivityTime <= expireTimeMs)
                    return

                // setPaused() with no argument sets paused to false and notifies session analytics
                // before the shutdown.
                setPaused()
                applicationHolder.shutdownAndKill(MainApplication.getAppContext())
            }
        }
    }

    fun updateLastActivity() {
        if (paused) return
        lastActivityTime = SystemClock.elapsedRealtime()
    }

    fun setPaused(paused: Boolean = false) {
        this.paused = paused
        sessionAnalytics.onSessionUpdated()
    }

}
