package login

import app.config.AppConfig
import app.login.LoginByCallsignViewModelFactory
import app.nortalin.NortaLinFeature
import app.system_notifications.SystemNotificationsFeature

/** What the callsign login screen asks of the app component. */
interface EnterCallsignDependencies {
    fun appConfig(): AppConfig
    fun nortaLinFeature(): NortaLinFeature
    fun systemNotificationsFeature(): SystemNotificationsFeature
    fun loginByCallsignViewModelFactory(): LoginByCallsignViewModelFactory
}
