/*
 * Assigns the lateinit dependency fields of BaseFragment from outside the fragment, with one
 * static setter per field. Each setter writes straight to the public property, so the setters can
 * run in any order, but each field must be set before the fragment reads it. Calling a setter
 * again replaces the earlier value.
 */
package app.base

import app.analytics.PlusAddTracker
import analytics.EventTracker
import api2.EditOrderLauncher
import app.config.AppConfig
import app.editroute.EditRouteFeature
import app.push.NavigatorLookup
import javax.inject.Provider

abstract class FragmentInjectors {

    companion object {

        @JvmStatic
        fun setNavigatorsInteractor(instance: BaseFragment, navigatorsInteractor: NavigatorLookup) {
            instance.navigatorsInteractor = navigatorsInteractor
        }

        @JvmStatic
        fun setConfigurationApk(instance: BaseFragment, configurationApk: AppConfig) {
            instance.configurationApk = configurationApk
        }

        @JvmStatic
        fun setOrderOptionsEditFeature(instance: BaseFragment, orderOptionsEditFeature: EditOrderLauncher) {
            instance.orderOptionsEditFeature = orderOptionsEditFeature
        }

        @JvmStatic
        fun setEditRouteFeature(instance: BaseFragment, editRouteFeature: EditRouteFeature) {
            instance.editRouteFeature = editRouteFeature
        }

        @JvmStatic
        fun setAnalytics(instance: BaseFragment, analytics: EventTracker) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun setOrderOptionsAnalyticsProvider(instance: BaseFragment, orderOptionsAnalyticsProvider: Provider<PlusAddTracker>) {
            instance.orderOptionsAnalyticsProvider = orderOptionsAnalyticsProvider
        }
    }
}
