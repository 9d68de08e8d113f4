/*
 * An abstract Application base holding app-wide services in lateinit fields, which outside code
 * fills in, mostly through the BaseApplicationInjector setters. It also offers one protected step
 * that picks a Timber logging tree from the build type in configurationApk. Fields must be set
 * before they are read. Reading one first throws UninitializedPropertyAccessException.
 */
package app

import analytics.FirstOpenTracker
import analytics.MapProvider
import air.OrderInfoStore
import app.config.AppConfig
import app.driver2.CrashlyticsLogTree
import app.driver2.DriverController
import app.driver2.NotificationChannels
import app.handlers.MessageChannels
import app.location.LocationDialog
import app.location.LocationResolver
import app.location3.ActivityGate
import app.location4.LocationFilter
import app.nortalin.NortaLinFeature
import app.position.SetPositionUseCase
import app.security.ComponentWhitelistGuard
import android.app.Application
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import servertime.OrderStatusHolder
import servertime.OrderStatusInfo
import timber.log.Timber

abstract class BaseApplication : Application() {
    /**
     * Every lateinit field here stays unset until injected, so subclass code must not read them
     * before injection has run.
     */
    lateinit var currentOrderRepository: OrderInfoStore
    lateinit var toastController: MessageChannels
    lateinit var setCurrentPosition: SetPositionUseCase
    lateinit var getLoginServerTime: OrderStatusInfo
    lateinit var getTimeRelativeServerTime: OrderStatusHolder
    lateinit var controller: CallsignCrashlyticsReporter
    lateinit var configurationApk: AppConfig
    lateinit var scope: CoroutineScope
    lateinit var applicationHolder: DriverController
    lateinit var appCloneDetector: ComponentWhitelistGuard
    lateinit var userInfoAnalytics: MapProvider
    lateinit var sessionAnalyticsProvider: Provider<*>
    lateinit var locationResolver: LocationResolver
    lateinit var locationValidator: LocationFilter
    lateinit var dialogEventListener: LocationDialog.EventListener
    lateinit var requireRule: ActivityGate
    lateinit var nortaLinFeature: NortaLinFeature
    lateinit var crashHandler: CrashHandler
    lateinit var notificationChannels: NotificationChannels
    lateinit var workScheduler: Scheduler
    lateinit var syncScheduler: Scheduler
    lateinit var firstOpenTrackerProvider: Provider<FirstOpenTracker>
    /**
     * Reads configurationApk, so call it only after that field is injected. Call it once only,
     * because each call plants another tree and log lines then repeat.
     */
    protected fun dispatchThemeEvent() {
        val buildType = configurationApk.buildType
        // The first matching branch wins, so if both flags were true only DebugTree is planted. If
        // neither is true, no tree is planted and Timber output goes nowhere.
        when {
            buildType.isDebug -> Timber.plant(Timber.DebugTree())
            // Release builds send Timber logs through CrashlyticsLogTree rather than to the debug
            // console.
            buildType.isRelease -> Timber.plant(CrashlyticsLogTree())
        }
    }
}
