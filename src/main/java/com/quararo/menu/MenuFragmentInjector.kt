package com.quararo.menu

import analytics.AnalyticsStore
import app.lanlanor.PushEvents
import dagger.Lazy
import javax.inject.Provider
import app.analytics3.MenuActionHandler
import app.analytics3.MenuAnalytics
import viewmodel.ViewModelFactory

/**
 * Member injection entry points for [MenuFragment].
 */
abstract class MenuFragmentInjector internal constructor() {
    companion object {
        @JvmStatic
        fun injectWebFeatureLazy(instance: MenuFragment, webFeatureLazy: Lazy<*>) {
            // Lazy holds off creating the web feature until its first get(). Dagger's Lazy then
            // returns the same instance on every later call.
            instance.webFeatureLazy = webFeatureLazy
        }

        /**
         * Each setter only assigns a field, with no null check. A repeat call overwrites the
         * earlier value, so the fields hold injected values only after these calls have run.
         */
        @JvmStatic
        fun injectAnalytics(instance: MenuFragment, analytics: MenuActionHandler) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun injectAnalyticsStore(instance: MenuFragment, analyticsStore: AnalyticsStore) {
            instance.analyticsStore = analyticsStore
        }

        @JvmStatic
        fun injectAppEvent(instance: MenuFragment, appEvent: PushEvents) {
            instance.appEvent = appEvent
        }

        /**
         * Provider-typed dependencies are stored unresolved, so no feature object is built at
         * injection time. The fragment gets a value by calling get(), and for an unscoped binding
         * each call may give a new instance.
         */
        @JvmStatic
        fun injectAppExitDialogAnalyticsProvider(
            instance: MenuFragment,
            appExitDialogAnalyticsProvider: Provider<*>
        ) {
            instance.appExitDialogAnalyticsProvider = appExitDialogAnalyticsProvider
        }

        /**
         * Star projection lets any Provider be passed in. The assignment still compiles only if
         * the field's declared type accepts it.
         */
        @JvmStatic
        fun injectAutoAssignFiltersFeatureProvider(
            instance: MenuFragment,
            autoAssignFiltersFeatureProvider: Provider<*>
        ) {
            instance.autoAssignFiltersFeatureProvider = autoAssignFiltersFeatureProvider
        }

        @JvmStatic
        fun injectAutoAssignTimerViewModelProvider(
            instance: MenuFragment,
            autoAssignTimerViewModelProvider: Provider<*>
        ) {
            instance.autoAssignTimerViewModelProvider = autoAssignTimerViewModelProvider
        }

        @JvmStatic
        fun injectAutoIconViewModelProvider(
            instance: MenuFragment,
            autoIconViewModelProvider: Provider<*>
        ) {
            instance.autoIconViewModelProvider = autoIconViewModelProvider
        }

        @JvmStatic
        fun injectTalmeDorFeatureProvider(
            instance: MenuFragment,
            talmeDorFeatureProvider: Provider<*>
        ) {
            instance.talmeDorFeatureProvider = talmeDorFeatureProvider
        }

        @JvmStatic
        fun injectFeedbackFeatureProvider(
            instance: MenuFragment,
            feedbackFeatureProvider: Provider<*>
        ) {
            instance.feedbackFeatureProvider = feedbackFeatureProvider
        }

        @JvmStatic
        fun injectGasStationsFeatureProvider(
            instance: MenuFragment,
            gasStationsFeatureProvider: Provider<*>
        ) {
            instance.gasStationsFeatureProvider = gasStationsFeatureProvider
        }

        @JvmStatic
        fun injectCalsavoFeatureProvider(
            instance: MenuFragment,
            calsavoFeatureProvider: Provider<*>
        ) {
            instance.calsavoFeatureProvider = calsavoFeatureProvider
        }

        @JvmStatic
        fun injectLogoutHolderProvider(
            instance: MenuFragment,
            logoutHolderProvider: Provider<*>
        ) {
            instance.logoutHolderProvider = logoutHolderProvider
        }

        @JvmStatic
        fun injectMenuAnalytics(instance: MenuFragment, menuAnalytics: MenuAnalytics) {
            instance.menuAnalytics = menuAnalytics
        }

        @JvmStatic
        fun injectMenuFeatureProvider(instance: MenuFragment, menuFeatureProvider: Provider<*>) {
            instance.menuFeatureProvider = menuFeatureProvider
        }

        @JvmStatic
        fun injectMoneyTransferToDriverFeatureProvider(
            instance: MenuFragment,
            moneyTransferToDriverFeatureProvider: Provider<*>
        ) {
            instance.moneyTransferToDriverFeatureProvider = moneyTransferToDriverFeatureProvider
        }

        @JvmStatic
        fun injectPreferencesFeatureProvider(
            instance: MenuFragment,
            preferencesFeatureProvider: Provider<*>
        ) {
            instance.preferencesFeatureProvider = preferencesFeatureProvider
        }

        @JvmStatic
        fun injectProfileFeatureProvider(
            instance: MenuFragment,
            profileFeatureProvider: Provider<*>
        ) {
            instance.profileFeatureProvider = profileFeatureProvider
        }

        @JvmStatic
        fun injectReplenishFeatureProvider(
            instance: MenuFragment,
            replenishFeatureProvider: Provider<*>
        ) {
            instance.replenishFeatureProvider = replenishFeatureProvider
        }

        @JvmStatic
        fun injectServicesFeatureProvider(
            instance: MenuFragment,
            servicesFeatureProvider: Provider<*>
        ) {
            instance.servicesFeatureProvider = servicesFeatureProvider
        }

        @JvmStatic
        fun injectSharedIntercityFeatureProvider(
            instance: MenuFragment,
            sharedIntercityFeatureProvider: Provider<*>
        ) {
            instance.sharedIntercityFeatureProvider = sharedIntercityFeatureProvider
        }

        @JvmStatic
        fun injectSocialPagesFeatureProvider(
            instance: MenuFragment,
            socialPagesFeatureProvider: Provider<*>
        ) {
            instance.socialPagesFeatureProvider = socialPagesFeatureProvider
        }

        @JvmStatic
        fun injectSupportFeatureProvider(
            instance: MenuFragment,
            supportFeatureProvider: Provider<*>
        ) {
            instance.supportFeatureProvider = supportFeatureProvider
        }

        @JvmStatic
        fun injectSystemNotificationIconViewModelProvider(
            instance: MenuFragment,
            systemNotificationIconViewModelProvider: Provider<*>
        ) {
            instance.systemNotificationIconViewModelProvider =
                systemNotificationIconViewModelProvider
        }

        @JvmStatic
        fun injectSystemNotificationsFeatureProvider(
            instance: MenuFragment,
            systemNotificationsFeatureProvider: Provider<*>
        ) {
            instance.systemNotificationsFeatureProvider = systemNotificationsFeatureProvider
        }

        @JvmStatic
        fun injectTabToolbarViewModelProvider(
            instance: MenuFragment,
            tabToolbarViewModelProvider: Provider<*>
        ) {
            instance.tabToolbarViewModelProvider = tabToolbarViewModelProvider
        }

        /**
         * ViewModelFactory is passed directly rather than through a Provider. The fragment keeps
         * that one instance until the field is injected again.
         */
        @JvmStatic
        fun injectViewModelFactory(
            instance: MenuFragment,
            viewModelFactory: ViewModelFactory
        ) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
