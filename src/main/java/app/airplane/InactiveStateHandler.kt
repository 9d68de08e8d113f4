/*
 * Starts the inactivity monitor when a usable session arrives and stops it once the session
 * becomes expired or guest.
 */
package app.airplane

import android.content.Context
import app.auth.session.Session
import com.priravik.driver.feature.inactive.InactivityMonitor

class InactiveStateHandler(
    private val controller: InactivityMonitor,
) : StateHandler {

    /**
     * Gates both branches so start and stop run once per transition; repeated sessions of the same
     * kind match neither case.
     */
    private var inactiveStarted = false

    override suspend fun handleState(context: Context, state: Session) {
        when {
            !inactiveStarted && !state.isExpiredOrGuest() -> {
                inactiveStarted = true
                controller.startMonitoring()
            }

            inactiveStarted && state.isExpiredOrGuest() -> {
                inactiveStarted = false
                controller.stopMonitoring()
            }
        }
    }
}
