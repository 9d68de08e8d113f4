/*
 * Static setters that write each dependency into its matching BaseApplication field, for injection
 * code to call once the application object exists. Each method touches exactly one field and
 * nothing else. The calls can therefore come in any order, but all of them must finish before
 * BaseApplication or a subclass reads those fields. A second call for the same field silently
 * replaces the earlier value.
 */
package app

import analytics.MapProvider
import air.OrderInfoStore
import app.config.AppConfig
import app.driver2.DriverController
import app.handlers.MessageChannels
import app.location.LocationDialog
import app.location.LocationResolver
import app.location3.ActivityGate
import app.location4.LocationFilter
import app.nortalin.NortaLinFeature
import app.position.SetPositionUseCase
import app.security.ComponentWhitelistGuard
import kotlinx.coroutines.CoroutineScope
import servertime.OrderStatusHolder
import servertime.OrderStatusInfo
import javax.inject.Provider

abstract class BaseApplicationInjector {
    /**
     * Naming the companion Injector lets Kotlin callers write
     * BaseApplicationInjector.Injector.injectX as well as BaseApplicationInjector.injectX.
     */
    companion object Injector {
        @JvmStatic
        fun injectCurrentOrderRepository(instance: BaseApplication, currentOrderRepository: OrderInfoStore) {
            instance.currentOrderRepository = currentOrderRepository
        }
        @JvmStatic
        fun injectToastController(instance: BaseApplication, toastController: MessageChannels) {
            instance.toastController = toastController
        }
        @JvmStatic
        fun injectSetCurrentPosition(instance: BaseApplication, setCurrentPosition: SetPositionUseCase) {
            instance.setCurrentPosition = setCurrentPosition
        }
        @JvmStatic
        fun injectGetLoginServerTime(instance: BaseApplication, getLoginServerTime: OrderStatusInfo) {
            instance.getLoginServerTime = getLoginServerTime
        }
        @JvmStatic
        fun injectGetTimeRelativeServerTime(instance: BaseApplication, getTimeRelativeServerTime: OrderStatusHolder) {
            instance.getTimeRelativeServerTime = getTimeRelativeServerTime
        }
        @JvmStatic
        fun injectController(instance: BaseApplication, controller: CallsignCrashlyticsReporter) {
            // The reporter stored here only does work when its reportCallsign is called. Injecting
            // it alone sets no Crashlytics user ID.
            instance.controller = controller
        }
        @JvmStatic
        fun injectConfigurationApk(instance: BaseApplication, configurationApk: AppConfig) {
            // Must be injected before BaseApplication.dispatchThemeEvent runs, since that method
            // reads buildType from this config.
            instance.configurationApk = configurationApk
        }
        @JvmStatic
        fun injectScope(instance: BaseApplication, scope: CoroutineScope) {
            // The same scope type is also what CallsignCrashlyticsReporter launches its IO work
            // in.
            instance.scope = scope
        }
        @JvmStatic
        fun injectApplicationHolder(instance: BaseApplication, applicationHolder: DriverController) {
            instance.applicationHolder = applicationHolder
        }
        @JvmStatic
        fun injectAppCloneDetector(instance: BaseApplication, appCloneDetector: ComponentWhitelistGuard) {
            instance.appCloneDetector = appCloneDetector
        }
        @JvmStatic
        fun injectUserInfoAnalytics(instance: BaseApplication, userInfoAnalytics: MapProvider) {
            instance.userInfoAnalytics = userInfoAnalytics
        }
        @JvmStatic
        fun injectSessionAnalyticsProvider(instance: BaseApplication, sessionAnalyticsProvider: Provider<*>) {
            // The star projection means get() on this provider yields Any?, so callers must cast
            // to use the result.
            instance.sessionAnalyticsProvider = sessionAnalyticsProvider
        }
        @JvmStatic
        fun injectLocationResolver(instance: BaseApplication, locationResolver: LocationResolver) {
            instance.locationResolver = locationResolver
        }
        @JvmStatic
        fun injectLocationValidator(instance: BaseApplication, locationValidator: LocationFilter) {
            instance.locationValidator = locationValidator
        }

        @JvmStatic
        fun injectDialogEventListener(instance: BaseApplication, dialogEventListener: LocationDialog.EventListener) {
            // Stores the listener as given. Whatever events LocationDialog delivers reach this
            // object through the application field.
            instance.dialogEventListener = dialogEventListener
        }
        @JvmStatic
        fun injectRequireRule(instance: BaseApplication, requireRule: ActivityGate) {
            instance.requireRule = requireRule
        }
        @JvmStatic
        fun injectNortaLinFeature(instance: BaseApplication, nortaLinFeature: NortaLinFeature) {
            // The last setter shown. It follows the same pattern of one plain assignment with no
            // checks.
            instance.nortaLinFeature = nortaLinFeature
        }
    }
}
