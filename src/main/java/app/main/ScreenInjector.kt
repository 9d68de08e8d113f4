/*
 * Assigns dependencies to a MainNavActivity's fields, one static method per field, each a plain
 * assignment with no check. Six methods receive star-projected Providers and the rest receive
 * ready instances. Each method writes a separate field and reads none, so they can run in any
 * order. Calling one again overwrites that field with the new value.
 */
package app.main

import javax.inject.Provider
import analytics.EventTracker
import app.deeplink.DeeplinkFeature
import app.editroute.EditRouteFeature
import app.notifications2.BooleanFlagStore
import app.onboarding2.OnboardingWizardFeature
import app.orders.events.ExitTracker
import app.provider2.OnboardingsAutoQuery
import app.systemnotification.NotificationStatusChecker
import app.timer2.DismissibleTimerState
import app.timer2.ItemsHolder
import autoassign.AutoAssignFiltersFeature
import com.quararo.menu.MenuActionHandler
import com.quararo.web.WebViewLauncher
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import app.complete_order.CompleteOrderFeature
import inappupdate.InAppUpdateSnackStateRepository
import permission.flow.PermissionAnalytics
import app.hooks.ActivityCallbacks

/**
 * Declared abstract and holding only companion members, so it is used through its static methods
 * rather than as an instance.
 */
abstract class ScreenInjector {
    companion object {
        /**
         * Kept as a Provider, like the nav bar, logout holder, onboarding main, system
         * notifications and view model providers; every other method takes a built object.
         */
        @JvmStatic
        fun injectCompleteOrderActionViewModelProvider(
            instance: MainNavActivity,
            completeOrderActionViewModelProvider: Provider<*>,
        ) {
            // Stores the Provider itself. Nothing is taken from it here, so anything it yields is
            // obtained only when the activity asks for it.
            instance.completeOrderActionViewModelProvider = completeOrderActionViewModelProvider
        }

        /**
         * Only the field assignment happens, so a second call replaces the earlier provider
         * without any check.
         */
        @JvmStatic
        fun injectNavBarViewModelProvider(
            instance: MainNavActivity,
            navBarViewModelProvider: Provider<*>,
        ) {
            instance.navBarViewModelProvider = navBarViewModelProvider
        }

        /**
         * What repeated get calls on this provider return depends on the Provider passed in, not
         * on this method.
         */
        @JvmStatic
        fun injectLogoutHolderProvider(
            instance: MainNavActivity,
            logoutHolderProvider: Provider<*>,
        ) {
            instance.logoutHolderProvider = logoutHolderProvider
        }

        @JvmStatic
        fun injectOnboardingMainViewModelProvider(
            instance: MainNavActivity,
            onboardingMainViewModelProvider: Provider<*>,
        ) {
            instance.onboardingMainViewModelProvider = onboardingMainViewModelProvider
        }

        /**
         * Receives a ready instance, unlike the Provider parameters, so the object already exists
         * when it is assigned.
         */
        @JvmStatic
        fun injectAutoAssignFiltersFeature(
            instance: MainNavActivity,
            autoAssignFiltersFeature: AutoAssignFiltersFeature,
        ) {
            instance.autoAssignFiltersFeature = autoAssignFiltersFeature
        }

        @JvmStatic
        fun injectCompleteOrderFeature(instance: MainNavActivity, completeOrderFeature: CompleteOrderFeature) {
            instance.completeOrderFeature = completeOrderFeature
        }

        @JvmStatic
        fun injectOnboardingWizardFeature(
            instance: MainNavActivity,
            onboardingWizardFeature: OnboardingWizardFeature,
        ) {
            instance.onboardingWizardFeature = onboardingWizardFeature
        }

        @JvmStatic
        fun injectEditRouteFeature(
            instance: MainNavActivity,
            editRouteFeature: EditRouteFeature,
        ) {
            instance.editRouteFeature = editRouteFeature
        }

        /**
         * The field is named shownOnboardingRepository, yet its parameter type is
         * BooleanFlagStore; search by type when tracing its use.
         */
        @JvmStatic
        fun injectShownOnboardingRepository(
            instance: MainNavActivity,
            shownOnboardingRepository: BooleanFlagStore,
        ) {
            instance.shownOnboardingRepository = shownOnboardingRepository
        }

        /**
         * The holder keeps the codes of the available onboardings as plain strings.
         */
        @JvmStatic
        fun injectAvailableOnboardingsRepository(
            instance: MainNavActivity,
            availableOnboardingsRepository: ItemsHolder,
        ) {
            instance.availableOnboardingsRepository = availableOnboardingsRepository
        }

        @JvmStatic
        fun injectGetOnboardingsAuto(
            instance: MainNavActivity,
            getOnboardingsAuto: OnboardingsAutoQuery,
        ) {
            instance.getOnboardingsAuto = getOnboardingsAuto
        }

        /**
         * webFeature holds a WebViewLauncher; the field name and the type differ, so trace it by
         * type.
         */
        @JvmStatic
        fun injectWebFeature(instance: MainNavActivity, webFeature: WebViewLauncher) {
            instance.webFeature = webFeature
        }

        @JvmStatic
        fun injectDeeplinkFeature(instance: MainNavActivity, deeplinkFeature: DeeplinkFeature) {
            instance.deeplinkFeature = deeplinkFeature
        }

        /**
         * The value assigned is a DismissibleTimerState even though the field name speaks of a
         * repository.
         */
        @JvmStatic
        fun injectAutoAssignCanShowTimerRepository(instance: MainNavActivity, autoAssignCanShowTimerRepository: DismissibleTimerState) {
            instance.autoAssignCanShowTimerRepository = autoAssignCanShowTimerRepository
        }

        @JvmStatic
        fun injectAppExitDialogAnalytics(instance: MainNavActivity, appExitDialogAnalytics: ExitTracker) {
            instance.appExitDialogAnalytics = appExitDialogAnalytics
        }

        @JvmStatic
        fun injectMenuFeature(instance: MainNavActivity, menuFeature: MenuActionHandler) {
            instance.menuFeature = menuFeature
        }

        @JvmStatic
        fun injectSystemNotificationManager(
            instance: MainNavActivity,
            systemNotificationManager: NotificationStatusChecker,
        ) {
            instance.systemNotificationManager = systemNotificationManager
        }

        /**
         * pushesNotificationManager receives a PushNotificationBuilder directly, with no Provider
         * in between.
         */
        @JvmStatic
        fun injectPushesNotificationManager(
            instance: MainNavActivity,
            pushesNotificationManager: PushNotificationBuilder,
        ) {
            instance.pushesNotificationManager = pushesNotificationManager
        }

        @JvmStatic
        fun injectPermissionAnalytics(instance: MainNavActivity, permissionAnalytics: PermissionAnalytics) {
            instance.permissionAnalytics = permissionAnalytics
        }

        /**
         * The star projection accepts a Provider with any type argument, so nothing here checks which
         * one is passed.
         */
        @JvmStatic
        fun injectSystemNotificationsFeatureProvider(
            instance: MainNavActivity,
            systemNotificationsFeatureProvider: Provider<*>,
        ) {
            instance.systemNotificationsFeatureProvider = systemNotificationsFeatureProvider
        }

        /**
         * Same star-projected Provider as above. The name viewModelProvider is separate from
         * navBarViewModelProvider and the other providers.
         */
        @JvmStatic
        fun injectViewModelProvider(instance: MainNavActivity, viewModelProvider: Provider<*>) {
            instance.viewModelProvider = viewModelProvider
        }

        /**
         * The EventTracker is stored in analytics; permission events go through the separate
         * permissionAnalytics field.
         */
        @JvmStatic
        fun injectAnalytics(instance: MainNavActivity, analytics: EventTracker) {
            instance.analytics = analytics
        }

        /**
         * The field inAppUpdateManager takes an ActivityCallbacks, so any ActivityCallbacks
         * instance can be assigned to it.
         */
        @JvmStatic
        fun injectInAppUpdateManager(instance: MainNavActivity, inAppUpdateManager: ActivityCallbacks) {
            instance.inAppUpdateManager = inAppUpdateManager
        }

        /**
         * Set independently of inAppUpdateManager; neither method reads the other's field.
         */
        @JvmStatic
        fun injectInAppUpdateSnackStateRepository(
            instance: MainNavActivity,
            inAppUpdateSnackStateRepository: InAppUpdateSnackStateRepository,
        ) {
            instance.inAppUpdateSnackStateRepository = inAppUpdateSnackStateRepository
        }
    }
}
