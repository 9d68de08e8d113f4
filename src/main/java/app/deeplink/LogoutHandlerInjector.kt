/*
 * Has one static setter, callable from Java, that stores the SessionController in the handler's
 * logoutHolder field and does nothing more.
 */
package app.deeplink

import app.driver2.SessionController
import com.quararo.deeplink.LogoutDeeplinkHandler

// Injects dependencies into a LogoutDeeplinkHandler instance.
abstract class LogoutHandlerInjector {
    companion object {
        @JvmStatic
        fun applyLogout(instance: LogoutDeeplinkHandler, logoutHolder: SessionController) {
            instance.logoutHolder = logoutHolder
        }
    }
}
