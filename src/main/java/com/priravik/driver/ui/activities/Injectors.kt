/*
 * Assigns dependencies to fields of a BaseProviderActivity, with one top-level function per field,
 * each taking the target activity and the value to store. Most values are javax.inject Provider
 * wrappers, so storing them builds nothing; an object is only made or fetched when the activity
 * later calls get on that provider. Two functions, for location access and the voip helper, take
 * ready-made instances instead. The functions keep no state of their own and need no order among
 * themselves, but each one overwrites whatever its field held before.
 */
package com.priravik.driver.ui.activities

import account.AccountRepository
import analytics.EventTracker
import analytics.MapProvider
import app.config.AppConfig
import app.driver.location.VoiceManager
import app.driver2.DriverController
import app.lanlanor.PushEvents
import app.location.theme.LocationThemeController
import app.main.DriverRepository
import app.offlinemaps.OfflineMapSourceInteractor
import app.order.actions.DriveActionController
import app.scheduler.CommandScheduler
import app.session2.SessionTimer
import app.state.CurrentNameHolder
import app.state2.LiveDataHolder
import app.state2.OfflineMapWatcher
import countdown.CountDownController
import inappreview.InAppReviewLauncher
import javax.inject.Provider
import app.location.LocationAccess
import voip.ActivityHelper

// Field injection helpers for BaseProviderActivity; Java components call them as InjectorsKt.inject*.
fun injectAnalyticsProvider(instance: BaseProviderActivity, analyticsProvider: Provider<EventTracker>) {
    // Because the parameters are non-null Kotlin types, a null passed in from Java fails Kotlin's
    // parameter check before the field is assigned.
    instance.analyticsProvider = analyticsProvider
}

fun injectAppEventProvider(instance: BaseProviderActivity, appEventProvider: Provider<PushEvents>) {
    instance.appEventProvider = appEventProvider
}

fun injectApplicationHolderProvider(instance: BaseProviderActivity, applicationHolderProvider: Provider<DriverController>) {
    instance.applicationHolderProvider = applicationHolderProvider
}

fun injectCityControllerProvider(instance: BaseProviderActivity, cityControllerProvider: Provider<LiveDataHolder>) {
    instance.cityControllerProvider = cityControllerProvider
}

fun injectCommandInvokerProvider(instance: BaseProviderActivity, commandInvokerProvider: Provider<CommandScheduler>) {
    instance.commandInvokerProvider = commandInvokerProvider
}

/**
 * Only the Provider is stored here; whether each get returns the same AppConfig or a new one
 * depends on the scope the injector gives it, not on this code.
 */
fun injectConfigurationApkProvider(instance: BaseProviderActivity, configurationApkProvider: Provider<AppConfig>) {
    instance.configurationApkProvider = configurationApkProvider
}

fun injectCountDownControllerProvider(instance: BaseProviderActivity, countDownControllerProvider: Provider<CountDownController>) {
    instance.countDownControllerProvider = countDownControllerProvider
}

fun injectCurrentCityMapChangesProvider(instance: BaseProviderActivity, currentCityMapChangesProvider: Provider<OfflineMapWatcher>) {
    instance.currentCityMapChangesProvider = currentCityMapChangesProvider
}

fun injectCurrentScreenRepositoryProvider(instance: BaseProviderActivity, currentScreenRepositoryProvider: Provider<CurrentNameHolder>) {
    instance.currentScreenRepositoryProvider = currentScreenRepositoryProvider
}

fun injectDriveActionControllerProvider(instance: BaseProviderActivity, driveActionControllerProvider: Provider<DriveActionController>) {
    instance.driveActionControllerProvider = driveActionControllerProvider
}

fun injectInAppReviewDelegate(instance: BaseProviderActivity, inAppReviewDelegate: Provider<InAppReviewLauncher>) {
    instance.inAppReviewDelegate = inAppReviewDelegate
}

/**
 * Unlike the Provider setters, this stores the LocationAccess object itself, so it already exists
 * by the time the activity is injected.
 */
fun injectLocationAccess(instance: BaseProviderActivity, locationAccess: LocationAccess) {
    instance.locationAccess = locationAccess
}

fun injectMainScreenRouterProvider(instance: BaseProviderActivity, mainScreenRouterProvider: Provider<DriverRepository>) {
    instance.mainScreenRouterProvider = mainScreenRouterProvider
}

/**
 * The stored value is a Provider<AccountRepository>, so readers of this field get an
 * AccountRepository from each get call, whatever the field name suggests.
 */
fun injectMapFilesAnalyticsProvider(instance: BaseProviderActivity, mapFilesAnalyticsProvider: Provider<AccountRepository>) {
    instance.mapFilesAnalyticsProvider = mapFilesAnalyticsProvider
}

fun injectMapSourceInteractorProvider(instance: BaseProviderActivity, mapSourceInteractorProvider: Provider<OfflineMapSourceInteractor>) {
    instance.mapSourceInteractorProvider = mapSourceInteractorProvider
}

fun injectThemeControllerProvider(instance: BaseProviderActivity, themeControllerProvider: Provider<LocationThemeController>) {
    instance.themeControllerProvider = themeControllerProvider
}

fun injectUserActivityProvider(instance: BaseProviderActivity, userActivityProvider: Provider<SessionTimer>) {
    instance.userActivityProvider = userActivityProvider
}

/**
 * Likewise, the value held is a Provider<MapProvider>, and get on it yields a MapProvider.
 */
fun injectUserInfoAnalyticsProvider(instance: BaseProviderActivity, userInfoAnalyticsProvider: Provider<MapProvider>) {
    instance.userInfoAnalyticsProvider = userInfoAnalyticsProvider
}

fun injectVoiceControllerProvider(instance: BaseProviderActivity, voiceControllerProvider: Provider<VoiceManager>) {
    instance.voiceControllerProvider = voiceControllerProvider
}

/**
 * Like injectLocationAccess, this stores the ActivityHelper instance directly, and calling it
 * again replaces the earlier instance on the same activity.
 */
fun injectVoipFeature(instance: BaseProviderActivity, voipFeature: ActivityHelper) {
    instance.voipFeature = voipFeature
}
