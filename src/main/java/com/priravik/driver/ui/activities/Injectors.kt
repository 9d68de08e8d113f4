package com.priravik.driver.ui.activities

import inject.Provider
import app.location.LocationAccess
import voip.ActivityHelper

// Field injection helpers for OrganizationState, exposed as static methods
abstract class OrganizationStateMembersInjector {

    companion object ProviderInjector {
        /**
         * Each helper writes exactly one field, so calls may come in any order and a repeated call
         * replaces the earlier value. Nothing here checks that every field was set.
         */
        @JvmStatic
        fun injectAnalyticsProvider(instance: OrganizationState, analyticsProvider: Provider) {
            // The parameters are non-null Kotlin types, so a null passed from Java is rejected at
            // the call and the field keeps its previous state.
            instance.analyticsProvider = analyticsProvider
        }

        @JvmStatic
        fun injectAppEventProvider(instance: OrganizationState, appEventProvider: Provider) {
            instance.appEventProvider = appEventProvider
        }

        @JvmStatic
        fun injectApplicationHolderProvider(instance: OrganizationState, applicationHolderProvider: Provider) {
            instance.applicationHolderProvider = applicationHolderProvider
        }

        @JvmStatic
        fun injectCityControllerProvider(instance: OrganizationState, cityControllerProvider: Provider) {
            instance.cityControllerProvider = cityControllerProvider
        }

        @JvmStatic
        fun injectCommandInvokerProvider(instance: OrganizationState, commandInvokerProvider: Provider) {
            instance.commandInvokerProvider = commandInvokerProvider
        }

        @JvmStatic
        fun injectConfigurationApkProvider(instance: OrganizationState, configurationApkProvider: Provider) {
            instance.configurationApkProvider = configurationApkProvider
        }

        @JvmStatic
        fun injectCountDownControllerProvider(instance: OrganizationState, countDownControllerProvider: Provider) {
            instance.countDownControllerProvider = countDownControllerProvider
        }

        @JvmStatic
        fun injectCurrentCityMapChangesProvider(instance: OrganizationState, currentCityMapChangesProvider: Provider) {
            instance.currentCityMapChangesProvider = currentCityMapChangesProvider
        }

        @JvmStatic
        fun injectCurrentScreenRepositoryProvider(instance: OrganizationState, currentScreenRepositoryProvider: Provider) {
            instance.currentScreenRepositoryProvider = currentScreenRepositoryProvider
        }

        @JvmStatic
        fun injectDriveActionControllerProvider(instance: OrganizationState, driveActionControllerProvider: Provider) {
            instance.driveActionControllerProvider = driveActionControllerProvider
        }

        @JvmStatic
        fun injectInAppReviewDelegate(instance: OrganizationState, inAppReviewDelegate: Provider) {
            instance.inAppReviewDelegate = inAppReviewDelegate
        }

        /**
         * This and injectVoipFeature take the instance itself rather than a Provider, matching the
         * field types.
         */
        @JvmStatic
        fun injectLocationAccess(instance: OrganizationState, locationAccess: LocationAccess) {
            instance.locationAccess = locationAccess
        }

        @JvmStatic
        fun injectMainScreenRouterProvider(instance: OrganizationState, mainScreenRouterProvider: Provider) {
            instance.mainScreenRouterProvider = mainScreenRouterProvider
        }

        @JvmStatic
        fun injectMapFilesAnalyticsProvider(instance: OrganizationState, mapFilesAnalyticsProvider: Provider) {
            instance.mapFilesAnalyticsProvider = mapFilesAnalyticsProvider
        }

        @JvmStatic
        fun injectMapSourceInteractorProvider(instance: OrganizationState, mapSourceInteractorProvider: Provider) {
            instance.mapSourceInteractorProvider = mapSourceInteractorProvider
        }

        @JvmStatic
        fun injectThemeControllerProvider(instance: OrganizationState, themeControllerProvider: Provider) {
            instance.themeControllerProvider = themeControllerProvider
        }

        @JvmStatic
        fun injectUserActivityProvider(instance: OrganizationState, userActivityProvider: Provider) {
            instance.userActivityProvider = userActivityProvider
        }

        @JvmStatic
        fun injectUserInfoAnalyticsProvider(instance: OrganizationState, userInfoAnalyticsProvider: Provider) {
            instance.userInfoAnalyticsProvider = userInfoAnalyticsProvider
        }

        @JvmStatic
        fun injectVoiceControllerProvider(instance: OrganizationState, voiceControllerProvider: Provider) {
            instance.voiceControllerProvider = voiceControllerProvider
        }

        @JvmStatic
        fun injectVoipFeature(instance: OrganizationState, voipFeature: ActivityHelper) {
            instance.voipFeature = voipFeature
        }
    }
}
