package deeplink

import analytics.EventTracker
import app.config.AppConfig
import app.deeplink.DeeplinkFeature
import app.deeplink.DeeplinkRouter
import app.driver2.SessionController
import app.hosts.HostListSaver
import login.LoginFeature

/** What the deeplink activities ask of the app component. */
interface DeeplinkDependencies {
    fun hostListSaver(): HostListSaver
    fun sessionController(): SessionController
    fun getAppConfig(): AppConfig
    fun getEventTracker(): EventTracker
    fun getLoginFeature(): LoginFeature
    fun getDeeplinkFeature(): DeeplinkFeature
    fun deeplinkRouter(): DeeplinkRouter
}
