/*
 * Registers with the push token manager for usable sessions and unregisters it when the session
 * becomes expired or guest.
 */
package app.airplane

import android.content.Context
import app.auth.session.Session
import app.push3.PushTokenManager

class ManagerSwitcher(
    private val manager: PushTokenManager,
) : StateHandler {
    /**
     * True while registered; it makes register and unregister each happen once per transition.
     */
    private var managerPaused = false

    override suspend fun handleState(context: Context, state: Session) {
        when {
            state.isExpiredOrGuest() && managerPaused -> {
                managerPaused = false
                manager.unregister()
            }
            !state.isExpiredOrGuest() && !managerPaused -> {
                managerPaused = true
                manager.register()
            }
        }
    }
}
