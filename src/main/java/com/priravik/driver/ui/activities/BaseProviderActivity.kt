/*
 * Declares the injection points that provider-based activities share, on top of the dialog hosting
 * of DialogHostActivity. Most fields are javax.inject Providers, so an object is fetched only when
 * a subclass calls get(), not when the field is filled. locationAccess and voipFeature are instead
 * set to the instances themselves. The class adds no behaviour and is abstract, so only subclasses
 * are created.
 */
package com.priravik.driver.ui.activities

import d.DialogHostActivity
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

/**
 * Every field is lateinit: reading one before its inject call has run throws
 * UninitializedPropertyAccessException, so all injection must finish before any code touches
 * these.
 */
abstract class BaseProviderActivity : DialogHostActivity() {

    /**
     * Supplies the DriverController. Several field names below do not match their type arguments,
     * so go by the type when using one.
     */
    lateinit var applicationHolderProvider: Provider<DriverController>
    lateinit var userActivityProvider: Provider<SessionTimer>
    lateinit var mapSourceInteractorProvider: Provider<OfflineMapSourceInteractor>
    lateinit var commandInvokerProvider: Provider<CommandScheduler>
    lateinit var countDownControllerProvider: Provider<CountDownController>
    lateinit var currentCityMapChangesProvider: Provider<OfflineMapWatcher>
    lateinit var themeControllerProvider: Provider<LocationThemeController>
    lateinit var mainScreenRouterProvider: Provider<DriverRepository>
    lateinit var currentScreenRepositoryProvider: Provider<CurrentNameHolder>
    lateinit var driveActionControllerProvider: Provider<DriveActionController>
    lateinit var cityControllerProvider: Provider<LiveDataHolder>
    lateinit var appEventProvider: Provider<PushEvents>
    /**
     * Supplies the AccountRepository, whatever the name says.
     */
    lateinit var mapFilesAnalyticsProvider: Provider<AccountRepository>
    /**
     * Supplies a MapProvider from the analytics package.
     */
    lateinit var userInfoAnalyticsProvider: Provider<MapProvider>
    lateinit var analyticsProvider: Provider<EventTracker>
    lateinit var inAppReviewDelegate: Provider<InAppReviewLauncher>
    /**
     * Unlike the Provider fields around it, this and voipFeature hold the object itself.
     */
    lateinit var locationAccess: LocationAccess
    /**
     * Supplies the AppConfig.
     */
    lateinit var configurationApkProvider: Provider<AppConfig>
    lateinit var voiceControllerProvider: Provider<VoiceManager>
    lateinit var voipFeature: ActivityHelper

}
