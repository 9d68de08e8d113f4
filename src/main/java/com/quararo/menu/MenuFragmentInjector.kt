/*
 * Assigns dependencies into the fields of a MenuFragment, one static method per field, so an
 * injection component can fill a fragment it did not construct. Each method takes the target
 * fragment and one dependency and performs a single property write. No method reads another field,
 * so the methods are independent and can be called in any order. Dependencies that arrive as a
 * wildcard Provider<*> or Lazy<*> are cast to the exact generic type of the field before the
 * write, and the fragment's own code resolves them later when it needs the objects.
 */
package com.quararo.menu

import analytics.AnalyticsStore
import app.lanlanor.PushEvents
import dagger.Lazy
import javax.inject.Provider
import app.analytics3.MenuActionHandler
import app.analytics3.MenuAnalytics
import app.autoassign.AutoAssignViewModel
import app.driver2.SessionController
import app.flags.HeaderViewModel
import app.injection3.OrganizationListFeature
import app.orders.events.ExitTracker
import app.profile.ProfileFeature
import app.replenish.ReplenishFeature
import app.sharedintercity.SharedIntercityFeature
import app.social_pages.SocialPagesFeature
import app.support.FeedbackFeature
import app.support.SupportFeature
import app.system_notifications.SystemNotificationsFeature
import app.talmedor.TalmeDorFeature
import app.toolbar.NotificationIconViewModel
import autoassign.AutoAssignFiltersFeature
import calsavo.CalsavoFeature
import com.quararo.web.WebViewLauncher
import drivertransfer.MoneyTransferToDriverFeature
import gasstations.GasStationsFeature
import sound.PreferencesFeature

/**
 * Member injection entry points for [MenuFragment].
 */
@Suppress("UNCHECKED_CAST")
abstract class MenuFragmentInjector internal constructor() {
    companion object {
        @JvmStatic
        fun injectWebFeatureLazy(instance: MenuFragment, webFeatureLazy: Lazy<*>) {
            // The cast to Lazy<WebViewLauncher> is unchecked because generic arguments are erased
            // at run time. It succeeds for any Lazy, and a Lazy producing a different type fails
            // with ClassCastException only where the fragment uses the value it returns. A dagger
            // Lazy creates its value on the first get() and returns that same value afterwards.
            instance.webFeatureLazy = webFeatureLazy as Lazy<WebViewLauncher>
        }

        @JvmStatic
        fun injectAnalytics(instance: MenuFragment, analytics: MenuActionHandler) {
            // The parameter type here is app.analytics3.MenuActionHandler from the imports, not
            // com.quararo.menu.MenuActionHandler used for menuFeatureProvider further down; the
            // two are different types sharing a simple name.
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

        @JvmStatic
        fun injectAppExitDialogAnalyticsProvider(
            instance: MenuFragment,
            appExitDialogAnalyticsProvider: Provider<*>
        ) {
            // The unchecked-cast rule described for the Lazy above applies to every Provider<*>
            // parameter in this class. Only the Provider interface itself is checked, so a
            // provider for the wrong type is accepted here and fails later at the point of use. A
            // javax.inject Provider may hand out a fresh instance on every get(), depending on how
            // the binding is scoped.
            instance.appExitDialogAnalyticsProvider = appExitDialogAnalyticsProvider as Provider<ExitTracker>
        }

        @JvmStatic
        fun injectAutoAssignFiltersFeatureProvider(
            instance: MenuFragment,
            autoAssignFiltersFeatureProvider: Provider<*>
        ) {
            instance.autoAssignFiltersFeatureProvider = autoAssignFiltersFeatureProvider as Provider<AutoAssignFiltersFeature>
        }

        @JvmStatic
        fun injectAutoAssignTimerViewModelProvider(
            instance: MenuFragment,
            autoAssignTimerViewModelProvider: Provider<*>
        ) {
            // This provider yields app.autoassign.AutoAssignViewModel, the imported class. The
            // next method stores a provider of app.toolbar.AutoAssignViewModel, a separate class
            // with the same simple name, which is why that one is written fully qualified.
            instance.autoAssignTimerViewModelProvider = autoAssignTimerViewModelProvider as Provider<AutoAssignViewModel>
        }

        @JvmStatic
        fun injectAutoIconViewModelProvider(
            instance: MenuFragment,
            autoIconViewModelProvider: Provider<*>
        ) {
            instance.autoIconViewModelProvider = autoIconViewModelProvider as Provider<app.toolbar.AutoAssignViewModel>
        }

        @JvmStatic
        fun injectTalmeDorFeatureProvider(
            instance: MenuFragment,
            talmeDorFeatureProvider: Provider<*>
        ) {
            instance.talmeDorFeatureProvider = talmeDorFeatureProvider as Provider<TalmeDorFeature>
        }

        @JvmStatic
        fun injectFeedbackFeatureProvider(
            instance: MenuFragment,
            feedbackFeatureProvider: Provider<*>
        ) {
            instance.feedbackFeatureProvider = feedbackFeatureProvider as Provider<FeedbackFeature>
        }

        @JvmStatic
        fun injectGasStationsFeatureProvider(
            instance: MenuFragment,
            gasStationsFeatureProvider: Provider<*>
        ) {
            instance.gasStationsFeatureProvider = gasStationsFeatureProvider as Provider<GasStationsFeature>
        }

        @JvmStatic
        fun injectCalsavoFeatureProvider(
            instance: MenuFragment,
            calsavoFeatureProvider: Provider<*>
        ) {
            instance.calsavoFeatureProvider = calsavoFeatureProvider as Provider<CalsavoFeature>
        }

        @JvmStatic
        fun injectLogoutHolderProvider(
            instance: MenuFragment,
            logoutHolderProvider: Provider<*>
        ) {
            // The stored provider yields SessionController even though the field is named for a
            // logout holder, so callers must pass a provider of that type.
            instance.logoutHolderProvider = logoutHolderProvider as Provider<SessionController>
        }

        @JvmStatic
        fun injectMenuAnalytics(instance: MenuFragment, menuAnalytics: MenuAnalytics) {
            instance.menuAnalytics = menuAnalytics
        }

        @JvmStatic
        fun injectMenuFeatureProvider(instance: MenuFragment, menuFeatureProvider: Provider<*>) {
            // The type is fully qualified because the simple name MenuActionHandler is already
            // taken by the app.analytics3 import used in injectAnalytics.
            instance.menuFeatureProvider = menuFeatureProvider as Provider<com.quararo.menu.MenuActionHandler>
        }

        @JvmStatic
        fun injectMoneyTransferToDriverFeatureProvider(
            instance: MenuFragment,
            moneyTransferToDriverFeatureProvider: Provider<*>
        ) {
            instance.moneyTransferToDriverFeatureProvider = moneyTransferToDriverFeatureProvider as Provider<MoneyTransferToDriverFeature>
        }

        @JvmStatic
        fun injectPreferencesFeatureProvider(
            instance: MenuFragment,
            preferencesFeatureProvider: Provider<*>
        ) {
            instance.preferencesFeatureProvider = preferencesFeatureProvider as Provider<PreferencesFeature>
        }

        @JvmStatic
        fun injectProfileFeatureProvider(
            instance: MenuFragment,
            profileFeatureProvider: Provider<*>
        ) {
            instance.profileFeatureProvider = profileFeatureProvider as Provider<ProfileFeature>
        }

        @JvmStatic
        fun injectReplenishFeatureProvider(
            instance: MenuFragment,
            replenishFeatureProvider: Provider<*>
        ) {
            instance.replenishFeatureProvider = replenishFeatureProvider as Provider<ReplenishFeature>
        }

        @JvmStatic
        fun injectServicesFeatureProvider(
            instance: MenuFragment,
            servicesFeatureProvider: Provider<*>
        ) {
            // Stores a provider of OrganizationListFeature under the services field name; the cast
            // checks nothing beyond Provider itself.
            instance.servicesFeatureProvider = servicesFeatureProvider as Provider<OrganizationListFeature>
        }

        @JvmStatic
        fun injectSharedIntercityFeatureProvider(
            instance: MenuFragment,
            sharedIntercityFeatureProvider: Provider<*>
        ) {
            instance.sharedIntercityFeatureProvider = sharedIntercityFeatureProvider as Provider<SharedIntercityFeature>
        }

        @JvmStatic
        fun injectSocialPagesFeatureProvider(
            instance: MenuFragment,
            socialPagesFeatureProvider: Provider<*>
        ) {
            instance.socialPagesFeatureProvider = socialPagesFeatureProvider as Provider<SocialPagesFeature>
        }

        @JvmStatic
        fun injectSupportFeatureProvider(
            instance: MenuFragment,
            supportFeatureProvider: Provider<*>
        ) {
            instance.supportFeatureProvider = supportFeatureProvider as Provider<SupportFeature>
        }

        @JvmStatic
        fun injectSystemNotificationIconViewModelProvider(
            instance: MenuFragment,
            systemNotificationIconViewModelProvider: Provider<*>
        ) {
            instance.systemNotificationIconViewModelProvider =
                systemNotificationIconViewModelProvider as Provider<NotificationIconViewModel>
        }

        @JvmStatic
        fun injectSystemNotificationsFeatureProvider(
            instance: MenuFragment,
            systemNotificationsFeatureProvider: Provider<*>
        ) {
            instance.systemNotificationsFeatureProvider = systemNotificationsFeatureProvider as Provider<SystemNotificationsFeature>
        }

        @JvmStatic
        fun injectTabToolbarViewModelProvider(
            instance: MenuFragment,
            tabToolbarViewModelProvider: Provider<*>
        ) {
            // Stores a provider of HeaderViewModel under the tab toolbar field name.
            instance.tabToolbarViewModelProvider = tabToolbarViewModelProvider as Provider<HeaderViewModel>
        }

        @JvmStatic
        fun injectViewModelFactory(
            instance: MenuFragment,
            viewModelFactory: MenuViewModel.ViewModelFactory
        ) {
            // The factory is stored as a plain reference, not wrapped in a Provider, so the
            // fragment keeps this one instance. Like every parameter here it has a non-null Kotlin
            // type, so a Java caller passing null gets a NullPointerException at entry before any
            // field is written.
            instance.viewModelFactory = viewModelFactory
        }
    }
}
