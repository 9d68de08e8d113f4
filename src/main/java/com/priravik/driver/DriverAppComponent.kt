/*
 * Builds and holds the driver app's object graph for one process. Each shared collaborator is a
 * `by lazy` property, created on its first read and then handed out unchanged; members that
 * construct inline return a new object on every call. Most state lives in two stores that nearly
 * every repository wraps in pairs: preferencesStore, the persistent preferences with their
 * migrations, and cacheStoreInstance, the cache. Use cases built over one pair therefore share
 * whatever that pair holds. Network access goes through retrofit, which sits on the DohHttpClient
 * chain of interceptors and the token authenticator, and coroutines run in appScope. DriverApp
 * gets the component through factory(), then calls attachApp to fill its own fields and start
 * watching the SIP account; features reach everything else through the DriverComponent overrides,
 * several of which return one instance under different names.
 */
package com.priravik.driver

import analytics.FirstOpenTracker
import analytics.SessionAnalytics
import app.Scheduler
import app.driver2.NotificationChannels
import app.location.SettingsNavigator
import app.position.PositionCacheRepository
import app.position.SetPositionUseCase
import advertising.AdvertisingIdRepository
import air.DriverStatusRepository
import advertising.AdvertisingIdWriter
import air.AirModeStore
import air.OrderInfoStore
import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import app.BaseApplicationInjector
import app.location3.ActivityGate
import app.navigation3.AlertDialogNavigator
import app.navigation3.LoginNavigator
import app.CallsignCrashlyticsReporter
import app.CrashHandler
import app.cache.baseid.BaseIdLocalRepository
import app.cache2.CacheStore
import app.callsign.CallsignCacheRepository
import app.callsign.CallsignGetter
import app.callsign.CallsignPreferences
import app.callsign.CallsignRepositoryImpl
import app.callsign.CallsignSetter
import app.callsign.CallsignUpdater
import app.config.AppConfig
import app.config.DriverAppConfig
import app.currency.CurrencySymbolReader
import app.currency.CurrencySymbolRepository
import app.dialogs.reversed.ReversedButtonsLocalRepository
import app.driverid.DriverIdRepository
import app.fontscale.FontScalePreference
import app.fontscale.FontScaleRepository
import app.fontscale.ItemLoader
import app.group.LocalGroupItemsRepository
import app.group.visibility.GroupVisibilityRepository
import app.handlers.MessageChannels
import app.hosts.LocalHostsStore
import app.logincode.LocalLoginCodeStore
import app.media.NotificationSounds
import app.network.builder.VoipRepository
import app.orders2.OrdersCompactStore
import app.password.CachedPasswordReader
import app.password.CachedPasswordWriter
import app.password.MemoryPasswordStore
import app.password.PasswordPreferences
import app.password.SessionFetcher
import app.password.SessionWriter
import app.phone.LocalPhoneStore
import app.preferences.PreferenceHandler
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.provider3.LocalSoundStreamRepository
import app.provider4.VoiceCommandsPreferences
import app.providers.settings.ThemeLocalRepository
import app.repository.ZoneTabPreferences
import app.repository2.KeepScreenOnLocalRepository
import app.shimmer.ShimmerPreferences
import app.storage.PreferencesManager
import app.store.ItemStore
import app.timer2.TimerModeHolder
import analytics.Analytics
import app.transition.TransitionHub
import app.auth.session.SaveSessionUseCase
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.userid.LocalUserIdRepository
import app.vibration.VibrationPreferences
import appcomponent.ContextHolder
import cache.SelectedTileStore
import com.priravik.current_language.CachedLanguageRepository
import com.priravik.current_language.LanguageLoader
import com.priravik.current_language.LanguageMemoryCache
import com.priravik.current_language.LocalLanguageRepository
import country2.CountryFlowSource
import country2.LocalCountryRepository
import country2.MemoryCountryRepository
import geofence.GeofenceEventParser
import geofence.NullGeofenceEventParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import servertime.OrderStatusHolder
import servertime.OrderStatusInfo
import sound.volume.LocalVolumeRepository
import android.content.Context
import app.settings.country.MccProvider
import app.dialogs.reversed.IsReversedButtonsEnabledUseCase
import component.ForegroundAnalytics
import component.ForegroundRoute
import component.Dependencies
import app.di10.HttpClientModule
import com.priravik.driver.service.ServiceMembersInjector
import app.airplane.StateHandler
import app.driver.location.LocationSource
import com.priravik.driver.feature.nextaddress.AddressStatesBroadcast
import voip.account.AccountMemoryRepository
import account.AccountRepository
import voip.account.AccountRepository as AccountRepository_voip_account
import voip.account.AccountSaver
import app.hooks.ActivityCallbacks
import voip.ActivityHelper
import app.contracts.ActivityLifecycleTracker
import com.quararo.chat_list.AddressActionListener
import app.orderaddress.AddressWaypointUpdater
import app.remote.api.AdvanceOrderApi
import advertising.AdvertisingIdReader
import app.airplane.AirplaneModeReceiverHolder
import com.priravik.driver.ui.controls.AlarmController
import app.analytics5.AnalyticsTracker
import api.remote.AnnouncementChatApi
import app.network.ApiRequestInterceptor
import app.remoteconfig.ArrivalButtonRadius
import com.priravik.driver.ui.controls.start.ArrivalTimeController
import app.airplane.AssignedOrderCancelHandler
import com.priravik.driver.feature.order.assign.AssignedOrderController
import solnelio.AutoArrivalState
import api.remote.AutoAssignFilterApi
import autoassign.AutoAssignFiltersFeature
import app.cache.baseid.BaseIdRepository
import app.cache.baseid.BaseIdWriterImpl
import app.hosts.BaseUrlProvider
import app.notifications2.BooleanFlagStore
import app.driverid.CachedDriverIdStore
import cache.CachedTilesRepository
import api.remote.CalsavoApi
import app.remoteconfig.CalsavoOnboardingRepository
import app.remoteconfig.CalsavoUpgradeTypesRepository
import app.permission.analytics.CameraPermissionFeature
import cancelorder.CancelOrderFeature
import app.settings.ChatSettings
import app.settings.CitySettings
import app.order.close.CloseOrderViewModel
import app.scheduler.CommandScheduler
import app.connection.ConnectionCache
import map.ContextProvider
import app.di10.CoreModule
import countdown.CountDownController
import app.local.CounterLocalRepository
import country2.CountryRepository
import app.settings.country.CountryRepositoryImpl
import app.hosts.CurrentHostUrlResolver
import com.priravik.current_language.CurrentLanguageSource
import app.state.CurrentNameHolder
import com.priravik.driver.data.database.DatabaseManager
import app.di11.DatabaseModule
import app.deeplink.DeeplinkFeature
import app.provider2.DefaultArrivalTimeCalculator
import app.settings.country.DialingCodeProvider
import app.repository2.DisableKeepScreenOn
import app.dialogs.reversed.DisableReversedButtonsUseCase
import app.timer2.DismissibleTimerState
import app.organization.DisplayFlagDisabler
import app.organization.DisplayFlagEnabler
import app.organization.DisplayFlagFetcher
import app.organization.DisplayFlagFlow
import app.settings.DisplaySettings
import app.order.assign.DisplayTypeAssignedOrderRepository
import app.network.doh.DohHttpClient
import app.order.actions.DriveActionController
import app.driver2.DriverController
import app.driverid.DriverIdProvider
import app.driverid.DriverIdWriter
import api.remote.DriverProfileApi
import app.push.DriverProfileRepository
import app.main.DriverRepository
import air.DriverSessionManager
import api.remote.DriverStateApi
import app.local.DriverStateLocalRepository
import air.DriverStateRepository
import air.DriverStateUseCase
import api2.EditOrderLauncher
import app.editroute.EditRouteFeature
import app.network.response.EmptyBodyConverterFactory
import app.repository2.EnableKeepScreenOn
import app.dialogs.reversed.EnableReversedButtonsUseCase
import app.events.EventLogger
import analytics.EventTracker
import app.driverid.FallbackDriverIdRepository
import app.order3.FarFinishTracker
import app.memory.FbParameterRepositoryImpl
import api.remote.FeedbackApi
import app.order.factory.FeedbackDialogs
import feedback.FeedbackRepository
import feedback.repository.FeedbackTextReader
import feedback.FeedbackTypeRepository
import app.upload.FileUploader
import app.upload.FileUploader2
import app.storage.FilterOrderStorage
import air.FilterRepository
import analytics.FirebaseTracker
import app.provider4.FlagClearer
import app.provider4.FlagObserver
import app.provider4.FlagReader
import app.provider4.FlagSetter
import foreground.ForegroundNotificationController
import app.settings5.GetDefaultSettings
import app.auth.session.GetSession
import app.location2.GmsProviderManager
import app.hosts.HostSelectionAdapter
import app.hosts.HostSelector
import app.remoteconfig.ImageVerificationRulesLoader
import inappreview.InAppReviewLauncher
import app.hooks.InAppUpdateManager
import inappupdate.InAppUpdateSnackStateRepository
import app.provider2.IntegerQuery
import app.push.IntercityOrderInteractor
import app.repository2.IsKeepScreenOn
import app.fontscale.ItemFlowBuilder
import app.timer2.ItemsHolder
import app.order.provider.KeepScreenOnCallbacks
import app.settings.LanguageSettings
import com.priravik.current_language.LanguageUpdater
import app.driver.location.LegacyCoreContract
import app.state2.LiveDataHolder
import app.timer2.LocalRepository
import storage.LocalRepository as OnboardingLocalRepository
import app.location.LocationAccess
import app.location4.LocationFilter
import app.location.LocationResolver
import app.location2.LocationSettingsGate
import app.location.theme.LocationThemeController
import app.location4.LocationValidator
import app.hosts.LoginRequest
import api.remote.MapApi
import analytics.MapProvider
import app.map.MapStyleRepository
import map.MapStyleUrlProvider
import app.auth.session.MemoryCleaner
import app.organization.MemoryDisplayFlagCache
import memory.MemoryFlagReader
import app.repository2.MemoryKeepScreenOnRepository
import app.phone.MemoryPhoneStore
import app.di.context.MemoryRepository
import app.di.context.MemoryRepositoryProxy
import app.cache.baseid.MemoryRepository as MemoryRepository_app_cache_baseid
import memory.MemoryRepository as MemoryRepository_memory
import app.provider3.MemorySoundStreamProvider
import app.provider3.MemorySoundStreamRepository
import app.userid.MemoryUserIdRepository
import sound.volume.MemoryVolumeRepository
import sound.volume.MemoryVolumeSource
import com.quararo.menu.MenuActionHandler
import api.remote.MessageApi
import app.netinfo.MobileCellCollector
import app.location5.MockLocationFilter
import app.arrivaltime.di.ModalLauncher
import clienttransfer.MoneyTransferToClientFeature
import app.push.NavigatorLookup
import app.settings.NavigatorSettings
import network.NetworkArgumentsProvider
import app.networklog.NetworkLogInterceptor
import network.logs.NetworkLogRepository
import network.logs.NetworkLogWriter
import app.component.NetworkSettings
import app.network.NetworkStateInterceptor
import com.priravik.driver.feature.networkstate.NetworkStateMonitor
import featureflags.NewPanelWithCallTypesFlag
import app.geofencing.NextAddressManager
import app.nextaddress.NextAddressRepository
import nextorder.NextOrderCache
import nextorder.NextOrderCoordinator
import nextorder.NextOrderHandler
import nextorder.NextOrderTimer
import geofence.NoOpGeofenceClient
import com.priravik.driver.feature.notifications.NotificationHelper
import app.notifications2.NotificationLocalStore
import app.systemnotification.NotificationStatusChecker
import app.analytics4.NullableIntSource
import app.dialogs.reversed.ObserveReversedButtonsUseCase
import app.settings.OfflineMapSettings
import app.offlinemaps.OfflineMapSourceInteractor
import app.state2.OfflineMapWatcher
import app.offlinemaps.OfflineMapsDelegate
import app.remoteconfig.OnboardingsAutoLoader
import cache.OnlineTileCache
import app.airplane.OrderActionsCanceller
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import app.remote.api.OrderAddressApi
import app.orderaddress.OrderAddressTracker
import app.remote.api.OrderApi
import app.push.OrderCancelRepository
import nextorder.OrderChainAnalytics
import app.order3.OrderCompletionTracker
import app.remote.api.OrderInfoApi
import air.OrderRepository
import com.priravik.driver.feature.order.statuspanel.state.OrderStatusPanel
import com.priravik.driver.feature.order.statuspanel.state.OrderStatusPanelState
import statuspanel.OrderStatusPanelViewModel
import app.analytics.OrderTracker
import app.orders2.OrdersCompactCache
import app.orders2.OrdersCompactChecker
import app.orders2.OrdersCompactFlowProvider
import app.orders2.OrdersCompactResetter
import app.orders2.OrdersCompactSetter
import api.remote.OrganizationApi
import app.toolbar.OrganizationLabelFlow
import app.organization.OrganizationPreferences
import api.remote.PanicApi
import app.memory.ParametersApi
import app.memory.ParametersRefresher
import app.memory.ParametersRefresherImpl
import app.contracts.PendingNavigationController
import permission.flow.PermissionAnalytics
import app.location.PermissionResultHandler
import app.phone.PhoneRepository
import app.di6.PhotoRequirementsFetcher
import app.alerts.PlaySound
import app.alerts.PlaySoundWithVolume
import app.repository2.PreferenceRepository
import app.analytics2.PseudoUuidStore
import app.push3.PushAnalytics
import app.push2.PushDeleteHandler
import app.lanlanor.PushEvents
import app.push4.PushHandler
import app.push.PushMessageInteractor
import air.PushMessageRepository
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import app.push2.PushNotificationFilter
import app.push3.PushTokenManager
import app.push.PushTokenUpdater
import app.attribution.ReferrerMemoryRepository
import app.handlers.RefreshTrigger
import app.memory.RemoteConfigLoader
import remoteconfig.RemoteConfigRepository
import app.memory.RemoteParametersRepository
import remoteconfig.RepositoryAllConfigProvider
import app.data.wrapper.RepositoryHolder
import remoteconfig.RepositoryRefresher
import remoteconfig.RepositoryStringConfigProvider
import app.network.RequestErrorLogger
import app.dialogs.reversed.ReversedButtonsMemoryRepository
import app.activity2.ReviewRequester
import app.airplane.RingerModeHandler
import app.attribution.SaveReferrerUseCase
import app.camera.ScopeHolder
import com.priravik.tooling.screen_after_launch_api.ScreenAfterLaunchFeatureFlag
import app.auth.session.SessionAuthorizer
import app.driver2.SessionController
import app.auth.session.SessionFlow
import app.auth.session.SessionLogin
import app.settings4.SessionSyncUseCase
import app.settings4.SessionSyncer
import app.session2.SessionTimer
import air.SetPushTokenRepository
import app.settings4.SetSystemNotificationsUseCase
import app.location2.SettingsResolver
import app.remote.api.SharedIntercityApi
import app.shimmer.ShimmerCache
import app.shimmer.ShimmerFlowProvider
import app.shimmer.ShimmerResetter
import app.shimmer.ShimmerSetter
import app.notifications2.ShownNotificationCodes
import app.network.SignatureInterceptor
import app.auth.SignatureTokenGenerator
import app.driver.location.SoundManager
import audio.SoundPlayer
import app.sound3.SoundPlayer2
import app.sound3.SoundPlayer as SoundPlayer_app_sound3
import app.alerts.SoundStopper
import app.provider3.SoundStreamResolver
import sound.SoundUriResolver
import app.media.SoundUriStore
import app.sound2.SoundsController
import app.analytics4.StatusEventReporter
import statuspanel.StatusPanelFlag
import statuspanel.StatusPanelSettingsReader
import app.network.response.StatusResponseHandler
import supportcache.SupportCache
import app.cache.baseid.SuspendAction
import app.cache.baseid.SuspendParamAction
import api.remote.SystemNotificationApi
import featureflags.SystemNotificationCenterFlag
import app.system_notifications.SystemNotificationsFeature
import app.remoteconfig.SystemNotificationsRepository
import app.memory.SystemParameterSource
import app.memory.SystemParametersCache
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeFlowSource
import app.providers.settings.ThemeRepository
import app.providers.settings.ThemeUpdater
import app.timer2.TickerRegistry
import timewindow.TimeWindowRepository
import timewindow.TimeWindowStore
import app.provider2.TimerFlowSource
import com.priravik.driver.service.ToastNotifier
import tooling.ToolingInterceptor
import app.di6.TopUpMethodsFetcher
import app.network.TraceParentGenerator
import app.typecount.TypeCountSource
import app.typecount.TypeDao
import app.di6.TypesRepository
import app.network.UniqueKeyInterceptor
import com.priravik.driver.feature.commandinvoker.command.UpdateParamsFactory
import com.priravik.driver.feature.fileuploader.UploadStateRepository
import app.ml.model.UriHandler
import app.ml.model.UriPicker
import app.media.UriRepository
import app.ml.model.UriResolverOne
import api.remote.UrlApi
import app.userid.UserIdProvider
import app.analytics4.UserInfoReporter
import app.alerts.VibrationAlert
import app.sound3.VibrationController
import app.vibration.VibrationDisabler
import app.vibration.VibrationEnabler
import app.vibration.VibrationFlowProvider
import app.vibration.VibrationLoader
import app.vibration.VibrationSetting
import app.alerts.VoiceAlertPlayer
import app.provider4.VoiceEnabledCacheSetting
import app.driver.location.VoiceManager
import app.alerts.VoicePlayerHolder
import app.network.builder.VoipDisabler
import app.network.builder.VoipEnabler
import app.network.builder.VoipFlow
import app.network.builder.VoipSetting
import sound.volume.VolumeLoader
import app.addresssearch.WaypointNavigator
import app.push.WaypointRepository
import com.quararo.web.WebViewLauncher
import app.analytics4.InPlaceOrderReporter
import app.ordertimer2.ObservedTimer
import app.analytics.PlusAddTracker
import app.timer2.StateHolder
import app.ml.model.ClassifierImpl
import app.ml.model.ImageClassifier
import sim.SimManager
import com.priravik.next_order.NextOrderNotifier
import network.ChatListFragmentInjector
import app.onboarding2.OnboardingWizardEntry
import app.push.MenuBannerInjector
import app.complete_order.CompleteOrderFeature
import api.remote.UploadFileApi
import app.onboarding2.TariffSource
import app.driver.location.OrdersCompactUpdater
import premium.PremiumActivationController
import orderstore.OrderStore
import app.auth2.AuthAnalytics
import app.auth.session.Processor
import phonehint.PhoneNumberHintFeatureFlag
import javax.inject.Provider
import dagger.Lazy
import dagger.internal.Factory

/**
 * The app component: one object, built once per process by DriverApp, that creates the project's
 * own classes from their constructors and hands them to every feature that asks for its
 * dependencies interface (see [DriverComponent]). Written by hand in the shape of Dagger's
 * generated code: what Dagger would keep in a DoubleCheck is a `lazy` here, one instance per
 * component; what it would build per request is built per call.
 *
 * The members so far cover the start: the application's injected fields that exist today, the
 * localized context (LocaleContextHelper), the launcher's context holder, the advertising-id
 * store, the location state machine and the configuration. The other DriverComponent members
 * come with the parts that declare their types.
 */
internal class DriverAppComponent private constructor(private val application: Application) :
    DriverComponent, appcomponent.AppComponent, location.LocationComponent, component.ShowTypeController {

    /**
     * Built from the application on first read. Kotlin's default lazy locks while it creates the
     * value, so threads that race on that first read still get one DriverAppConfig. The same
     * instance reaches the app (injectConfigurationApk), the crash reporter, the network
     * arguments, the logging interceptor, the Retrofit converters and many feature flags, and
     * appConfig(), getAppConfig(), getApkConfiguration() and errorReporter() all return it.
     */
    private val appConfigInstance: AppConfig by lazy { DriverAppConfig(application) }

    /**
     * The one CacheStore of the component. Most memory-side repositories in this class are
     * constructed over it, many of them anew on each call (the position use cases, the login code
     * stores, the country and font scale pairs, the requested-order repositories). Any state those
     * short-lived objects share can therefore only live in this instance; a second CacheStore
     * would split objects that now meet here.
     */
    private val cacheStoreInstance by lazy { CacheStore() }

    /** The app's scope: lives as long as the process; one failing job does not cancel the rest. */
    private val appScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    /**
     * The persistent store: SharedPreferencesStorage over the application, wrapped by
     * PreferenceMigrationStore together with the handler set from preferenceMigrations(). That set
     * is computed only once, on the first read of this property. Adding a handler to
     * preferenceMigrations() is therefore enough for the store to receive it. Most Local… and
     * …Preferences repositories below take this same store, and preferencesStore(), zonesApi() and
     * preferenceMigrationStore() return it.
     */
    private val preferencesStore by lazy {
        PreferenceMigrationStore(application, SharedPreferencesStorage(application), preferenceMigrations())
    }

    @get:JvmName("preferencesManagerInstance") private val preferencesManager by lazy { PreferencesManager(application) }

    /**
     * One AirModeStore, returned to the airplane-mode receiver by getController().
     * UpdateParamsFactory and the order component's providers get this same instance.
     */
    private val airModeStore by lazy { AirModeStore(preferencesManager) }

    /**
     * The current-order store. This single instance goes to the application
     * (injectCurrentOrderRepository), DriverService, the status panel, the arrival controllers and
     * most order view models. It is also returned under many names (getOrderInfoStore,
     * getDispatchers, getRouteCache, getTimeSource, getPermissionsProvider, tariffService,
     * orderInfoStore, currentOrderRepository), so every one of these readers works on one order
     * object.
     */
    private val orderInfoStoreInstance by lazy { OrderInfoStore() }

    /**
     * Also exposed as the messageChannels property, which returns this same object. The app gets
     * it as its toast controller, and the token authenticator inside DohHttpClient takes it
     * directly. ToastNotifier, AssignedOrderCancelHandler and PushMessageFactory reach the same
     * channels through the property.
     */
    private val messageChannelsStore by lazy { MessageChannels() }

    /**
     * Shared clock data. The app receives it as its login server time, OrderStatusHolder wraps it
     * for relative time, and both ResponseApplier and pushProvider() build a LoginServerTimeWriter
     * over this exact instance. A time written after login is therefore written into the object
     * the app already holds.
     */
    private val orderStatusInfo by lazy { OrderStatusInfo() }

    private val orderStatusHolder by lazy { OrderStatusHolder(orderStatusInfo) }

    private val crashHandler by lazy { CrashHandler() }

    private val contextHolder by lazy { ContextHolder() }

    /**
     * The location state machine. The same hub is the stateMachine property, the result of
     * locationManagers(), the target of SettingsNavigator and PermissionResultHandler, and an
     * argument of the location dialog controller, so all of them act on one machine.
     */
    private val transitionHub by lazy { TransitionHub() }

    /**
     * Renamed on the JVM for the same reason as preferencesManager: getTimerModeHolder() is
     * declared further down. autoAssignTimerViewModel() passes this holder into every auto-assign
     * view model it builds, so they all share one timer mode.
     */
    @get:JvmName("timerModeHolderInstance") private val timerModeHolder by lazy { TimerModeHolder() }

    /**
     * The persistent half of the callsign pair; callsignCache is the memory half. callsignGetter()
     * and callsignSetter() build a new wrapper over both on each call, and
     * c_app_callsign_CallsignRepositoryImpl is one more, held. They differ only as objects: the
     * data each one reaches is this same pair.
     */
    private val callsignPreferences by lazy { CallsignPreferences(preferencesStore) }

    private val callsignCache by lazy { CallsignCacheRepository(cacheStoreInstance) }

    /**
     * The persistent half of the password pair; passwordCache is the memory half. sessionFetcher()
     * and sessionWriter() build a new reader or writer over both on every call.
     */
    private val passwordPreferences by lazy { PasswordPreferences(preferencesStore) }

    private val passwordCache by lazy { MemoryPasswordStore(cacheStoreInstance) }

    /**
     * One instance, shared by both SaveSessionUseCase objects (the one built per call and the held
     * one), GetSession, SessionFlow and MemoryCleaner.
     */
    private val sessionRepository by lazy { SessionRepository(cacheStoreInstance) }

    /**
     * Renamed on the JVM because getDriverStatusRepository() is declared below. The
     * DismissibleTimerState flow collects its statusFlow(), and OrderListVisibilityPolicy,
     * ActivationFlowUseCase, the launch-button controller and many view models take this same
     * instance.
     */
    @get:JvmName("driverStatusRepositoryInstance") private val driverStatusRepository by lazy { DriverStatusRepository() }

    /** The notification list that the system-notifications screens and the profile share. */
    private val itemStoreInstance by lazy { ItemStore() }

    /**
     * Written through the CurrencySymbolWriter that ResponseApplier builds over it. It is read
     * through CurrencySymbolReader: both the held c_app_currency_CurrencySymbolReader and the new
     * reader that currencySymbolReader() makes on each call wrap this repository.
     */
    private val currencySymbolRepository by lazy { CurrencySymbolRepository(cacheStoreInstance) }

    /**
     * CachedLanguageRepository over a persistent LocalLanguageRepository and a
     * LanguageMemoryCache. CurrentLanguageSource further down builds its own two repositories over
     * the same two stores instead of reusing these objects. This loader goes to UserInfoReporter,
     * GetDefaultSettings, the login arguments, SettingsExporter and the menu repository.
     */
    private val languageLoader: LanguageLoader by lazy {
        CachedLanguageRepository(LocalLanguageRepository(preferencesStore), LanguageMemoryCache(cacheStoreInstance))
    }

    /**
     * Every legacy shared-preferences key that the data store takes over on its first open: the
     * set that each store's migration class contributes.
     */
    private fun preferenceMigrations(): Set<PreferenceHandler> = setOf(
        LocalVolumeRepository.VolumeKey(),
        SelectedTileStore.OnlineMapsSourceSetting(),
        LocalUserIdRepository.UserIdPreferenceKey(),
        LocalLoginCodeStore.LoginCodeKey(),
        ThemeLocalRepository.ThemeMigration(),
        TokenStorage.TokenPreference(),
        ZoneTabPreferences.ZoneTabMigration(),
        BaseIdLocalRepository.CityIdHandler(),
        VibrationPreferences.VibrateKey(),
        OrdersCompactStore.CardsCompactPreference(),
        LocalGroupItemsRepository.GroupItemsMigration(),
        GroupVisibilityRepository.OrdersVisibilityKey(),
        GroupVisibilityRepository.ZonesVisibilityKey(),
        FontScaleRepository.FontScaleMigration(),
        LocalSoundStreamRepository.SoundStreamMigration(),
        VoipRepository.VoipPreferenceKey(),
        NotificationSounds.AlarmSound(),
        NotificationSounds.MessageSound(),
        NotificationSounds.OrderAssignedSound(),
        NotificationSounds.ClientLateSound(),
        NotificationSounds.DriverLateSound(),
        NotificationSounds.OrderNewSound(),
        NotificationSounds.OrderNotAcceptedSound(),
        NotificationSounds.OrderOfferedSound(),
        NotificationSounds.StatusChangedSound(),
        ShimmerPreferences.ShimmerPrefAction(),
        KeepScreenOnLocalRepository.KeepScreenPreference(),
        DriverIdRepository.DriverIdPreferenceKey(),
        VoiceCommandsPreferences.VoiceCommandsSetting(),
        LocalHostsStore.HostsPreferenceKey(),
        ReversedButtonsLocalRepository.CompatDialogsButtonsStore(),
        LocalPhoneStore.PhoneKey(),
        PasswordPreferences.PasswordProperty(),
        LocalLanguageRepository.LanguageMigration(),
    )

    /** Sets the application's injected fields; DriverApp calls this before its base onCreate. */
    override fun attachApp(app: DriverApp) {
        // Each call stores one of the component's shared instances in the app. Reading a lazy here
        // is what first builds it, on the calling thread. After this method, the app and the
        // features hold the same current-order store, message channels, clock data, config and
        // scope.
        BaseApplicationInjector.injectCurrentOrderRepository(app, orderInfoStoreInstance)
        BaseApplicationInjector.injectToastController(app, messageChannelsStore)
        BaseApplicationInjector.injectGetLoginServerTime(app, orderStatusInfo)
        BaseApplicationInjector.injectGetTimeRelativeServerTime(app, orderStatusHolder)
        BaseApplicationInjector.injectConfigurationApk(app, appConfigInstance)
        BaseApplicationInjector.injectScope(app, appScope)
        // The reporter gets a fresh CallsignGetter from callsignGetter(), over the shared callsign
        // pair, and appScope to run in.
        BaseApplicationInjector.injectController(app, CallsignCrashlyticsReporter(appScope, callsignGetter(), appConfigInstance))
        // crashHandler is a plain property on DriverApp, set directly rather than through
        // BaseApplicationInjector.
        app.crashHandler = crashHandler
        // The rest of what PriravikApplication.onCreate reads
        app.notificationChannels = c_app_driver2_NotificationChannels
        BaseApplicationInjector.injectNortaLinFeature(app, c_app_navigation3_PermissionsWizardNavigator)
        // The program holds no worker (no WorkManager job, no sync adapter): nothing to schedule.
        app.workScheduler = Scheduler {}
        app.syncScheduler = Scheduler {}
        // This is a provider, not an instance: each get() builds a new FirstOpenTracker, all of
        // them reporting to the one AnalyticsTracker.
        app.firstOpenTrackerProvider = javax.inject.Provider { FirstOpenTracker(c_app_analytics5_AnalyticsTracker) }
        // The app receives the same LocationResolver that the session's LocationTracker and the
        // errors widget's location source use. On the next line it receives the same validator
        // that locationFilter() and DriverService get.
        BaseApplicationInjector.injectLocationResolver(app, c_app_location_LocationResolver)
        BaseApplicationInjector.injectLocationValidator(app, c_app_location4_LocationValidator)
        BaseApplicationInjector.injectDialogEventListener(app, SettingsNavigator(transitionHub))
        // SetPositionUseCase gets its own PositionCacheRepository. GetPositionUseCase,
        // ObservePositionUseCase and CommonArgumentsBuilder each build another one further down.
        // All of them wrap cacheStoreInstance, which is the only object they have in common.
        BaseApplicationInjector.injectSetCurrentPosition(app, SetPositionUseCase(PositionCacheRepository(cacheStoreInstance)))
        BaseApplicationInjector.injectUserInfoAnalytics(app, c_app_analytics4_UserInfoReporter)
        // What LocationDialogs asks before a permission request: the login, push dialog and call screens
        BaseApplicationInjector.injectRequireRule(
            app, ActivityGate(AlertDialogNavigator(), c_voip_VoIpActivityMatcher, LoginNavigator()),
        )
        // The SIP line follows the SIP account (saved at login, restored by a WAKE_UP push, cleared at logout)
        appScope.launch {
            // Runs in appScope on the main dispatcher for as long as that scope lives. Each
            // emission switches the one VoIpManager: a non-null account starts the line with it,
            // and null disconnects. c_voip_VoIpManager is read inside collect, so it is first
            // built on the first emission, not when attachApp runs. Because the scope has a
            // SupervisorJob, an exception here does not cancel appScope's other jobs.
            voip.account.AccountObserver(c_voip_account_AccountMemoryRepository).observeAccount()
                .collect { account -> if (account != null) c_voip_VoIpManager.startCall(account) else c_voip_VoIpManager.disconnect() }
        }
    }

    /** The app's one SIP line; the order call screen reads the line state it saves. */
    private val c_voip_VoIpManager: voip.VoIpManager by lazy {
        // Built once, on first read from the account observer in attachApp. The MemoryFlagWriter
        // argument is a lambda that builds a new writer over c_memory_MemoryRepository each time
        // it is called; MemoryFlagReader wraps that same repository for VibrationAlert and
        // PlaySoundWithVolume. VoipLoader reads the same VoIP pair as VoipEnabler and
        // VoipDisabler. NetworkQualityFlag reads through FbParameterRepositoryImpl, and
        // SettingsSaver writes through the shared StateHolder.
        voip.VoIpCallProvider.createVoIpCall(
            appScope, application, c_app_netinfo_MobileCellCollector, app.provider2.SettingsSaver(c_app_timer2_StateHolder),
            { memory.MemoryFlagWriter(c_memory_MemoryRepository) },
            app.network.builder.VoipLoader(c_app_network_builder_VoipRepository, c_app_network_builder_VoipSetting),
            voip.NetworkQualityFlag(sysparams.SystemParameterRepository(c_app_memory_FbParameterRepositoryImpl)), voip.SipLogger(),
        )
    }

    /** Tells the in-app call screen from the others (the VoIP feature as BaseActivity and the permission gate read it). */
    private val c_voip_VoIpActivityMatcher: ActivityHelper by lazy { voip.VoIpActivityMatcher() }

    // LocaleContextHelper.LocaleDependencies
    override val currentLanguage: LanguageLoader
        get() = languageLoader

    /**
     * A getter without a backing field: every read builds a new ItemLoader over new
     * FontScaleRepository and FontScalePreference objects. Those objects wrap preferencesStore and
     * cacheStoreInstance, the same stores as c_app_fontscale_ItemLoader, even though the objects
     * differ. getItemLoader() returns this property, and SettingsExporter reads it once when it is
     * built.
     */
    override val fontScaleStore: ItemLoader
        get() = ItemLoader(FontScaleRepository(preferencesStore), FontScalePreference(cacheStoreInstance))

    // appcomponent.AppComponent (the launcher)
    override fun contextHolder(): ContextHolder = contextHolder

    // AdvertisingIdInitializer.AdvertisingIdHolder
    override val storage: AdvertisingIdWriter
        get() = AdvertisingIdWriter(AdvertisingIdRepository(cacheStoreInstance))

    // LocationProvidersReceiver.StateMachineProvider
    override val stateMachine: TransitionHub
        get() = transitionHub

    // location.LocationComponent (ManagerInitializer): one dialog controller, for the activities and the hub alike,
    // checking the location settings as the provider manager does; the hub has no further listener in the program
    private val c_app_location_permission_LocationDialogController by lazy {
        app.location.permission.LocationDialogControllerFactory.newController(setOf<LocationSettingsGate>(c_app_location2_SettingsResolver), transitionHub)
    }

    /**
     * Returns the same controller on every call; it was built on first read from the
     * SettingsResolver set and transitionHub.
     */
    override fun lifecycleCallbacks(): app.location.permission.LocationDialogController = c_app_location_permission_LocationDialogController

    override fun locationManagers(): TransitionHub = transitionHub

    /**
     * Returns a new anonymous listener on each call. Its onTransition discards every
     * Transition.Valid it receives, so whatever registers it gets a listener that does nothing.
     */
    override fun locationListener(): app.transition.TransitionListener = object : app.transition.TransitionListener {
        override fun onTransition(transition: com.tinder.StateMachine.Transition.Valid<app.transition.Phase, app.transition.Status2, Any>) {}
    }

    override fun appConfig(): AppConfig = appConfigInstance

    override fun preferencesManager(): PreferencesManager = preferencesManager

    // AirplaneModeReceiver.ControllerHost
    override fun getController(): AirModeStore = airModeStore

    // app.navigation6.SessionSaver (the launcher's injector)
    override fun timerModeHolder(): TimerModeHolder = timerModeHolder

    // The session's stores (login, splash)
    override fun callsignGetter(): CallsignGetter = CallsignRepositoryImpl(callsignPreferences, callsignCache)

    /**
     * Returns a new CallsignUpdater over the shared pair on each call. SessionController keeps the
     * one it gets when it is first built; the callsign login's factory asks again through its own
     * lambda.
     */
    override fun callsignSetter(): CallsignSetter = CallsignUpdater(callsignPreferences, callsignCache)

    override fun sessionFetcher(): SessionFetcher = CachedPasswordReader(passwordPreferences, passwordCache)

    override fun sessionWriter(): SessionWriter = CachedPasswordWriter(passwordPreferences, passwordCache)

    /**
     * Each call builds a new TokenStorage over preferencesStore and a new SaveSessionUseCase. The
     * held c_app_auth_session_SaveSessionUseCase uses c_app_auth_session_TokenStorage instead;
     * both reach the same preferences and the same sessionRepository. SessionLogin calls this
     * member once, when it is built, and keeps that instance.
     */
    override fun saveSessionUseCase(): SaveSessionUseCase =
        SaveSessionUseCase(TokenStorage(preferencesStore), sessionRepository)

    /**
     * Returns a new source on each call. countryStore() builds a CountryStore over the same two
     * kinds of repository, and c_country2_CountryRepository holds a third pair; all of them wrap
     * preferencesStore and cacheStoreInstance.
     */
    override fun countryFlowSource(): CountryFlowSource =
        CountryFlowSource(LocalCountryRepository(preferencesStore), MemoryCountryRepository(cacheStoreInstance))

    // FragmentInjector / ActivityInjector, which some feature dependencies extend: the app
    // component has no fields of its own to set in a screen, so, as Dagger's members injection of
    // a class without injected members, these do nothing.
    override fun inject(fragment: Fragment) {}

    override fun inject(activity: Activity) {}

    // CancelNotificationReceiver.Dependencies
    override val coroutineScope: CoroutineScope
        get() = appScope

    // DependencyGraph: the session handlers run in the app's scope
    override fun getHttpClient(): CoroutineScope = appScope

    // AddressStatesService.EntryPoint: Play services' geofence transitions move the address states on
    override val statesHandler: GeofenceEventParser
        get() = geofence.GeofencingEventParser(c_app_orderaddress_OrderAddressTracker)

    // AnnouncementsDependencies
    override fun getHaSession(): DriverStatusRepository = driverStatusRepository

    /**
     * getReports() and getProfileRepository() return the same ItemStore. SessionSyncUseCase,
     * SessionSyncer and every LocalFlowSource built below take it as well, so these screens and
     * the session sync share one item list object.
     */
    override fun getReports(): ItemStore = itemStoreInstance

    // ListDependencies
    override fun getProfileRepository(): ItemStore = itemStoreInstance

    // SessionByPhoneStarter
    override fun currencySymbolReader(): CurrencySymbolReader = CurrencySymbolReader(currencySymbolRepository)


    // component.AppComponent: the foreground analytics, formatted fields, VoIP component
    override val route: ForegroundRoute by lazy { ForegroundAnalytics(c_app_analytics5_AnalyticsTracker) }

    /**
     * Returns the held CurrencySymbolReader, while currencySymbolReader() above makes a new one on
     * each call; both wrap currencySymbolRepository. getUserProfile() and
     * getCurrencySymbolReader() return this held one as well.
     */
    override fun formatSettings(): CurrencySymbolReader = c_app_currency_CurrencySymbolReader

    /**
     * The plain application context. The context property further down is different: on every read
     * it wraps application with the current theme.
     */
    override val appContext: Context
        get() = application

    override fun getMccUseCase(): MccProvider = c_app_settings_country_CountryRepositoryImpl

    override fun voIpFeature(): ActivityHelper = c_voip_VoIpActivityMatcher

    // app.analytics.orders.OrderActionsController (every MessageDialog casts the component to it)
    override fun reversedButtons(): IsReversedButtonsEnabledUseCase = c_app_dialogs_reversed_IsReversedButtonsEnabledUseCase

    // component.Dependencies (the request commands)
    override val messageChannels: MessageChannels
        get() = messageChannelsStore

    /** Once the server has taken an accept, the assigned order's heads-up notification closes (as its timeout would). */
    override fun orderAcceptListener(): Dependencies.OrderAcceptListener =
        Dependencies.OrderAcceptListener { c_app_push2_OfferNotificationManager.cancelAssignNotification() }

    /** The plain HTTP client of the requests that need no session (sound files). */
    private val okHttpClient by lazy { HttpClientModule.configureClient(HttpClientModule.provideDefaultClient()) }

    // DependencyGraph: what SessionInitializer tells of each session
    override fun getFilters(): MutableSet<StateHandler> = mutableSetOf(c_app_airplane_AirplaneModeReceiverHolder, c_app_airplane_AssignedOrderCancelHandler, c_app_airplane_OrderActionsCanceller, c_app_airplane_RingerModeHandler, c_com_priravik_driver_service_ToastNotifier,
        app.airplane.WebSocketHandler(c_app_websocket_WebSocketConnector), app.airplane.InactiveStateHandler(c_com_priravik_driver_feature_inactive_InactivityMonitor),
        app.airplane.LocationTracker(c_app_orderaddress_OrderAddressTracker, c_app_location_LocationResolver, c_app_driver2_DriverController),
        app.airplane.NetworkStateHandler(appScope, c_app_settings4_SessionSyncer, c_app_systemnotification_NotificationStatusChecker,
            c_com_priravik_driver_feature_networkstate_NetworkStateMonitor, c_app_local_DriverStateLocalRepository),
        app.airplane.PointStateHandler(appScope, c_app_lanlanor_PushEvents, c_app_push2_PushMessageFactory, c_app_geofencing_NextAddressManager),
        app.airplane.FileUploadStopper(c_com_priravik_driver_feature_fileuploader_FileUploader2, c_com_priravik_driver_feature_fileuploader_UploadStateRepository),
        app.airplane.ManagerSwitcher(c_app_push3_PushTokenManager),
        app.airplane.ControllerStartHandler(c_com_priravik_driver_ui_controls_start_ArrivalTimeController),
        app.launchbutton.AppLaunchButtonController(application, app.launch.ShowLaunchButtonUseCase(c_app_launch_LaunchButtonRepository),
            preferencesStore, c_air_FilterRepository, driverStatusRepository),
        app.ml.model.MlWarmUp(appScope, { c_app_remoteconfig_ImageVerificationRulesLoader }, { app.ml.model.FaceDetector() }, { app.ml.model.ConfidenceTextRecognizer() }, { app.ml.model.BlockTextRecognizer() }))

    /**
     * The location contract (LegacyCoreContract): LocationSource, which takes untyped providers and
     * casts what they give to the types LocationSourceProvider names. The VoIP one is never read.
     */
    private val locationSource: LocationSource by lazy {
        // Most providers here return an existing lazy, so every get() gives the same instance. The
        // first provider is the exception: it builds a new PendingIntentProvider on each get().
        // Passing providers means creating LocationSource does not yet build the validator, filter
        // or preferences manager; each is built on its first get(). This LocationSource is
        // returned by getLegacyCoreContract(), getValidator(), getPriceCalculator() and
        // legacyCoreContract(), and many repositories receive it directly.
        LocationSource(
            javax.inject.Provider { AddressStatesBroadcast.PendingIntentProvider(application) },
            javax.inject.Provider { c_app_location4_LocationValidator },
            javax.inject.Provider { c_app_location5_MockLocationFilter },
            javax.inject.Provider { preferencesManager },
            driverStatusRepository,
            javax.inject.Provider { Unit },
            c_app_driverid_DriverIdWriter,
            c_app_cache_baseid_BaseIdWriterImpl,
        )
    }

    // ControlsComponent: the close-order screen model, a new one on each get()
    override val closeOrderViewModel: javax.inject.Provider<CloseOrderViewModel>
        get() = javax.inject.Provider { CloseOrderViewModel(orderInfoStoreInstance, c_app_push_IntercityOrderInteractor, c_app_push_WaypointRepository, c_app_lanlanor_PushEvents) }

    // ---- generated wiring: each class built once from its constructor, as Dagger's DoubleCheck would ----
    private val c_app_network_response_EmptyBodyConverterFactory: EmptyBodyConverterFactory by lazy { EmptyBodyConverterFactory() }
    /**
     * The one LoginRequest. HostSelector, BaseUrlProvider, HostListSaver, HostRemover,
     * MemoryUrlReader and HostsLoader are all built over it, so every host member works on this
     * one object's state.
     */
    private val c_app_hosts_LoginRequest: LoginRequest by lazy { LoginRequest() }
    private val c_app_hosts_HostSelector: HostSelector by lazy { HostSelector(c_app_hosts_LoginRequest) }
    private val c_app_hosts_HostSelectionAdapter: HostSelectionAdapter by lazy { HostSelectionAdapter(c_app_hosts_HostSelector) }
    private val c_app_di_context_MemoryRepository: MemoryRepository by lazy { MemoryRepository(application) }
    private val c_app_di_context_MemoryRepositoryProxy: MemoryRepositoryProxy by lazy { MemoryRepositoryProxy(c_app_di_context_MemoryRepository) }
    private val c_advertising_AdvertisingIdRepository: AdvertisingIdRepository by lazy { AdvertisingIdRepository(cacheStoreInstance) }
    private val c_advertising_AdvertisingIdReader: AdvertisingIdReader by lazy { AdvertisingIdReader(c_advertising_AdvertisingIdRepository) }
    private val c_app_userid_LocalUserIdRepository: LocalUserIdRepository by lazy { LocalUserIdRepository(preferencesStore) }
    private val c_app_userid_MemoryUserIdRepository: MemoryUserIdRepository by lazy { MemoryUserIdRepository(cacheStoreInstance) }
    /**
     * Combines four sources: the memory repository proxy, the advertising-id reader, and the
     * persistent and memory user-id repositories. The same instance serves FirebaseTracker, the
     * network arguments, the push token updater, UserInfoReporter, GetDefaultSettings,
     * ResolveLinkUseCase and getUserId().
     */
    private val c_app_userid_UserIdProvider: UserIdProvider by lazy { UserIdProvider(c_app_di_context_MemoryRepositoryProxy, c_advertising_AdvertisingIdReader, c_app_userid_LocalUserIdRepository, c_app_userid_MemoryUserIdRepository) }
    private val c_app_attribution_ReferrerMemoryRepository: ReferrerMemoryRepository by lazy { ReferrerMemoryRepository() }
    /**
     * SaveReferrerUseCase and the GetCachedReferrer that resolveLinkUseCase() builds share this
     * ReferrerMemoryRepository instance.
     */
    private val c_app_attribution_SaveReferrerUseCase: SaveReferrerUseCase by lazy { SaveReferrerUseCase(c_app_attribution_ReferrerMemoryRepository) }
    private val c_app_analytics4_NullableIntSource: NullableIntSource by lazy { NullableIntSource() }
    private val c_remoteconfig_RemoteConfigRepository: RemoteConfigRepository by lazy { RemoteConfigRepository(appConfigInstance) }
    /**
     * The one RepositoryRefresher. FirebaseTracker gets it at construction, and configRefresher()
     * returns the same instance.
     */
    private val c_remoteconfig_RepositoryRefresher: RepositoryRefresher by lazy { RepositoryRefresher(c_remoteconfig_RemoteConfigRepository) }
    private val c_analytics_FirebaseTracker: FirebaseTracker by lazy { FirebaseTracker(application, appScope, c_app_userid_UserIdProvider, appConfigInstance, c_app_analytics4_NullableIntSource, c_remoteconfig_RepositoryRefresher) }
    private val c_app_events_EventLogger: EventLogger by lazy { EventLogger() }
    /**
     * The analytics hub: its tracker set holds only FirebaseTracker, and EventLogger is passed
     * beside it. Features receive this one object under many names (analyticsSource, eventTracker,
     * getEventTracker, getAccount, getAccountService, getNetworkApi, networkComponent, notifier,
     * analytics, getAccountStore, analyticsTracker), and most analytics wrappers in this class are
     * built over it. A second tracker would have to be added to this set to receive the same
     * events.
     */
    private val c_app_analytics5_AnalyticsTracker: AnalyticsTracker by lazy { AnalyticsTracker(appScope, setOf<EventTracker>(c_analytics_FirebaseTracker), c_app_events_EventLogger) }
    private val c_app_push3_PushAnalytics: PushAnalytics by lazy { PushAnalytics(c_app_analytics5_AnalyticsTracker) }
    /**
     * HostSelectionAdapter is passed as a Provider, so building PushEvents does not build the host
     * selector chain; that happens on the provider's first get(). PushEvents is then shared under
     * many names (getSessionService, getCacheApi, getLogger, sessionSource, dismissFeature,
     * pushEvents) and is passed into most view models and event handlers.
     */
    private val c_app_lanlanor_PushEvents: PushEvents by lazy { PushEvents(javax.inject.Provider { c_app_hosts_HostSelectionAdapter }, c_app_push3_PushAnalytics) }
    private val c_remoteconfig_RepositoryStringConfigProvider: RepositoryStringConfigProvider by lazy { RepositoryStringConfigProvider(c_remoteconfig_RemoteConfigRepository) }
    /**
     * Built by CoreModule rather than by a constructor. The same monitor feeds
     * NetworkStateInterceptor, DriverController, the session's NetworkStateHandler and
     * networkStates().
     */
    private val c_com_priravik_driver_feature_networkstate_NetworkStateMonitor: NetworkStateMonitor by lazy { CoreModule.provideNetworkStateMonitor(application) }
    private val c_app_network_NetworkStateInterceptor: NetworkStateInterceptor by lazy { NetworkStateInterceptor(c_com_priravik_driver_feature_networkstate_NetworkStateMonitor) }
    /**
     * Shared by ApiRequestInterceptor, SignatureInterceptor, the token authenticator and
     * HostDetectClient, so every signing step in the network stack uses one generator.
     */
    private val c_app_auth_SignatureTokenGenerator: SignatureTokenGenerator by lazy { SignatureTokenGenerator(application) }
    private val c_app_providers_settings_ThemeLocalRepository: ThemeLocalRepository by lazy { ThemeLocalRepository(preferencesStore) }
    private val c_app_providers_settings_ThemeCacheRepository: ThemeCacheRepository by lazy { ThemeCacheRepository(cacheStoreInstance) }
    private val c_app_providers_settings_ThemeRepository: ThemeRepository by lazy { ThemeRepository(c_app_providers_settings_ThemeLocalRepository, c_app_providers_settings_ThemeCacheRepository) }
    private val c_app_network_TraceParentGenerator: TraceParentGenerator by lazy { TraceParentGenerator() }
    private val c_app_analytics2_PseudoUuidStore: PseudoUuidStore by lazy { PseudoUuidStore(application) }
    /**
     * The held callsign reader; callsignGetter() returns new readers over the same pair.
     * NetworkArgumentsProvider, MenuRepository and getApiClient() use this one.
     */
    private val c_app_callsign_CallsignRepositoryImpl: CallsignRepositoryImpl by lazy { CallsignRepositoryImpl(callsignPreferences, callsignCache) }
    private val c_app_phone_LocalPhoneStore: LocalPhoneStore by lazy { LocalPhoneStore(preferencesStore) }
    private val c_app_phone_MemoryPhoneStore: MemoryPhoneStore by lazy { MemoryPhoneStore(cacheStoreInstance) }
    private val c_app_phone_PhoneRepository: PhoneRepository by lazy { PhoneRepository(c_app_phone_LocalPhoneStore, c_app_phone_MemoryPhoneStore) }
    private val c_app_hosts_BaseUrlProvider: BaseUrlProvider by lazy { BaseUrlProvider(c_app_hosts_LoginRequest, appConfigInstance) }
    private val c_app_hosts_CurrentHostUrlResolver: CurrentHostUrlResolver by lazy { CurrentHostUrlResolver(c_app_hosts_BaseUrlProvider) }
    private val c_app_connection_ConnectionCache: ConnectionCache by lazy { ConnectionCache(cacheStoreInstance) }
    private val c_app_auth_session_TokenStorage: TokenStorage by lazy { TokenStorage(preferencesStore) }
    /**
     * GetSession reads sessionRepository and c_app_auth_session_TokenStorage. It is the session
     * source for the network arguments, the log interceptor, DriverSessionManager, SessionFlow and
     * SessionSyncUseCase, and getConfigService(), getSession() and getGetSession() return it.
     */
    private val c_app_auth_session_GetSession: GetSession by lazy { GetSession(sessionRepository, c_app_auth_session_TokenStorage) }
    /**
     * Every argument after the config is a Provider over a lazy, so constructing this object
     * builds none of them; each is built on its first get() and reused after that. This is what
     * keeps the network arguments from pulling the theme, phone, callsign and host chains into
     * existence when the HTTP stack is built. The same instance goes to ApiRequestInterceptor, the
     * token authenticator and HostDetectClient, and getSessionStore() returns it as a
     * ChatListFragmentInjector.
     */
    private val c_network_NetworkArgumentsProvider: NetworkArgumentsProvider by lazy { NetworkArgumentsProvider(appConfigInstance, Provider { c_app_userid_UserIdProvider }, Provider { c_app_providers_settings_ThemeRepository }, Provider { c_app_network_TraceParentGenerator }, Provider { c_app_analytics2_PseudoUuidStore }, Provider { c_app_callsign_CallsignRepositoryImpl }, Provider { c_app_phone_PhoneRepository }, Provider { c_app_hosts_CurrentHostUrlResolver }, Provider { c_app_connection_ConnectionCache }, Provider { c_app_auth_session_GetSession }) }
    private val c_app_network_ApiRequestInterceptor: ApiRequestInterceptor by lazy { ApiRequestInterceptor(application, c_app_auth_SignatureTokenGenerator, c_network_NetworkArgumentsProvider) }
    private val c_app_network_UniqueKeyInterceptor: UniqueKeyInterceptor by lazy { UniqueKeyInterceptor() }
    private val c_app_network_SignatureInterceptor: SignatureInterceptor by lazy { SignatureInterceptor(c_app_auth_SignatureTokenGenerator) }
    private val c_network_logs_NetworkLogRepository: NetworkLogRepository by lazy { NetworkLogRepository(cacheStoreInstance) }
    private val c_network_logs_NetworkLogWriter: NetworkLogWriter by lazy { NetworkLogWriter(c_network_logs_NetworkLogRepository) }
    /**
     * Both inputs are providers, so the log writer and GetSession are resolved only when the
     * interceptor first asks. getMessageHandler() returns this same interceptor as a
     * ToolingInterceptor.
     */
    private val c_app_networklog_NetworkLogInterceptor: NetworkLogInterceptor by lazy { NetworkLogInterceptor(javax.inject.Provider { c_network_logs_NetworkLogWriter }, javax.inject.Provider { c_app_auth_session_GetSession }) }
    private val c_okhttp3_logging_HttpLoggingInterceptor: okhttp3.logging.HttpLoggingInterceptor by lazy { CoreModule.provideLoggingInterceptor(appConfigInstance) }
    /**
     * dagger.Lazy defers both inputs: the tracker and the config are read on the first get()
     * inside the logger, not when the logger is built as part of DohHttpClient.
     */
    private val c_app_network_RequestErrorLogger: RequestErrorLogger by lazy { RequestErrorLogger(dagger.Lazy { c_app_analytics5_AnalyticsTracker }, dagger.Lazy { appConfigInstance }) }
    private val c_app_auth_session_SaveSessionUseCase: SaveSessionUseCase by lazy { SaveSessionUseCase(c_app_auth_session_TokenStorage, sessionRepository) }
    private val c_app_cache_baseid_BaseIdLocalRepository: BaseIdLocalRepository by lazy { BaseIdLocalRepository(preferencesStore) }
    private val c_app_cache_baseid_MemoryRepository: MemoryRepository_app_cache_baseid by lazy { MemoryRepository_app_cache_baseid(cacheStoreInstance) }
    /**
     * BaseIdWriterImpl and BaseIdRepository wrap the same persistent and memory pair.
     * ResponseApplier and LocationSource get this writer; readers such as ParametersRefresherImpl,
     * HostConnector and GetDefaultSettings use BaseIdRepository.
     */
    private val c_app_cache_baseid_BaseIdWriterImpl: BaseIdWriterImpl by lazy { BaseIdWriterImpl(c_app_cache_baseid_BaseIdLocalRepository, c_app_cache_baseid_MemoryRepository) }
    private val c_app_driverid_DriverIdRepository: DriverIdRepository by lazy { DriverIdRepository(preferencesStore) }
    private val c_app_driverid_CachedDriverIdStore: CachedDriverIdStore by lazy { CachedDriverIdStore(cacheStoreInstance) }
    /**
     * Built the same way as the base id. DriverIdWriter and FallbackDriverIdRepository share
     * c_app_driverid_DriverIdRepository and c_app_driverid_CachedDriverIdStore; ResponseApplier
     * and LocationSource get this writer.
     */
    private val c_app_driverid_DriverIdWriter: DriverIdWriter by lazy { DriverIdWriter(c_app_driverid_DriverIdRepository, c_app_driverid_CachedDriverIdStore) }
    /**
     * This is account.AccountRepository, a different type from voip.account.AccountRepository,
     * which is imported as AccountRepository_voip_account. accountRepository(),
     * getAccountRepository() and getMapFilesAnalytics() return this one.
     */
    private val c_account_AccountRepository: AccountRepository by lazy { AccountRepository(application, c_app_analytics5_AnalyticsTracker) }
    /**
     * The first API proxy held in a lazy. Reading it first builds retrofit, and through it the
     * whole DohHttpClient chain. Retrofit.create returns a new proxy on each call, so the lazy
     * keeps one. Members that call retrofit.create inline instead (getPaymentApi(),
     * getCommissionApi(), getOrderReviewApi(), getHandler() and others) make a new proxy on every
     * call.
     */
    private val c_api_remote_FeedbackApi: FeedbackApi by lazy { retrofit.create(FeedbackApi::class.java) }
    private val c_supportcache_SupportCache: SupportCache by lazy { SupportCache(c_api_remote_FeedbackApi) }
    private val c_app_data_wrapper_RepositoryHolder: RepositoryHolder by lazy { RepositoryHolder(c_supportcache_SupportCache) }
    private val c_api_remote_CalsavoApi: CalsavoApi by lazy { retrofit.create(CalsavoApi::class.java) }
    private val c_app_memory_SystemParametersCache: SystemParametersCache by lazy { SystemParametersCache(cacheStoreInstance) }
    private val c_remoteconfig_RepositoryAllConfigProvider: RepositoryAllConfigProvider by lazy { RepositoryAllConfigProvider(c_remoteconfig_RemoteConfigRepository) }
    private val c_app_memory_RemoteConfigLoader: RemoteConfigLoader by lazy { RemoteConfigLoader(c_remoteconfig_RepositoryAllConfigProvider) }
    /**
     * System parameters: SystemParametersCache combined with the remote config loader. Most
     * feature flags and parameter readers in this class read through this one object, among them
     * the onboarding repository, map style url, image verification rules, notification center
     * flag, status panel settings, arrival radius, PelteDorFlag and HideOrderListFlag.
     * getSystemParameterSource(), systemParameterSource() and getEventBus() return it.
     */
    private val c_app_memory_FbParameterRepositoryImpl: FbParameterRepositoryImpl by lazy { FbParameterRepositoryImpl(c_app_memory_SystemParametersCache, c_app_memory_RemoteConfigLoader) }
    private val c_app_remoteconfig_CalsavoOnboardingRepository: CalsavoOnboardingRepository by lazy { CalsavoOnboardingRepository(c_app_memory_FbParameterRepositoryImpl) }
    private val c_app_remoteconfig_CalsavoUpgradeTypesRepository: CalsavoUpgradeTypesRepository by lazy { CalsavoUpgradeTypesRepository(c_api_remote_CalsavoApi) }
    private val c_app_settings_ChatSettings: ChatSettings by lazy { ChatSettings(c_app_analytics5_AnalyticsTracker) }
    private val c_app_settings_CitySettings: CitySettings by lazy { CitySettings(c_app_analytics5_AnalyticsTracker) }
    private val c_app_scheduler_CommandScheduler: CommandScheduler by lazy { CommandScheduler() }
    private val c_api_remote_AutoAssignFilterApi: AutoAssignFilterApi by lazy { retrofit.create(AutoAssignFilterApi::class.java) }
    private val c_app_storage_FilterOrderStorage: FilterOrderStorage by lazy { FilterOrderStorage(preferencesManager) }
    /**
     * The auto-assign filter repository: the filter API plus a FilterOrderStorage over
     * preferencesManager. It is returned under many names (configSource, filterRepository,
     * getFilterRepository, getFilterSource, getHaCache, cityRepository), and
     * AutoAssignFilterViewModel, FilterViewModel, the toolbar view models and the launch-button
     * controller all hold it.
     */
    private val c_air_FilterRepository: FilterRepository by lazy { FilterRepository(c_api_remote_AutoAssignFilterApi, c_app_storage_FilterOrderStorage) }
    private val c_app_timer2_TickerRegistry: TickerRegistry by lazy { TickerRegistry() }
    /**
     * CountDownController and TimerFlowSource share c_app_timer2_TickerRegistry with the five
     * order timers in c_app_ordertimer_OrderStatusListeners, so every timer registers with one
     * registry.
     */
    private val c_countdown_CountDownController: CountDownController by lazy { CountDownController(appScope, c_app_timer2_TickerRegistry) }
    private val c_app_state_CurrentNameHolder: CurrentNameHolder by lazy { CurrentNameHolder() }
    private val c_app_repository2_KeepScreenOnLocalRepository: KeepScreenOnLocalRepository by lazy { KeepScreenOnLocalRepository(preferencesStore) }
    private val c_app_repository2_MemoryKeepScreenOnRepository: MemoryKeepScreenOnRepository by lazy { MemoryKeepScreenOnRepository(cacheStoreInstance) }
    /**
     * Keep-screen-on: DisableKeepScreenOn, EnableKeepScreenOn, IsKeepScreenOn and
     * PreferenceRepository are four wrappers over one persistent and one memory repository, so all
     * four act on the same two halves.
     */
    private val c_app_repository2_DisableKeepScreenOn: DisableKeepScreenOn by lazy { DisableKeepScreenOn(c_app_repository2_KeepScreenOnLocalRepository, c_app_repository2_MemoryKeepScreenOnRepository) }
    private val c_app_dialogs_reversed_ReversedButtonsLocalRepository: ReversedButtonsLocalRepository by lazy { ReversedButtonsLocalRepository(preferencesStore) }
    private val c_app_dialogs_reversed_ReversedButtonsMemoryRepository: ReversedButtonsMemoryRepository by lazy { ReversedButtonsMemoryRepository(cacheStoreInstance) }
    /**
     * Reversed dialog buttons follow the same pattern: the Disable, Enable, Observe and
     * IsReversedButtonsEnabled use cases wrap one local and one memory repository. getFareRules()
     * returns the local half itself.
     */
    private val c_app_dialogs_reversed_DisableReversedButtonsUseCase: DisableReversedButtonsUseCase by lazy { DisableReversedButtonsUseCase(c_app_dialogs_reversed_ReversedButtonsLocalRepository, c_app_dialogs_reversed_ReversedButtonsMemoryRepository) }
    private val c_app_organization_OrganizationPreferences: OrganizationPreferences by lazy { OrganizationPreferences(preferencesStore) }
    private val c_app_organization_MemoryDisplayFlagCache: MemoryDisplayFlagCache by lazy { MemoryDisplayFlagCache(cacheStoreInstance) }
    /**
     * Display flags: the disabler, enabler, flow and fetcher share OrganizationPreferences and
     * MemoryDisplayFlagCache, and OrganizationLabelFlow reads through the fetcher.
     */
    private val c_app_organization_DisplayFlagDisabler: DisplayFlagDisabler by lazy { DisplayFlagDisabler(c_app_organization_OrganizationPreferences, c_app_organization_MemoryDisplayFlagCache) }
    private val c_app_organization_DisplayFlagEnabler: DisplayFlagEnabler by lazy { DisplayFlagEnabler(c_app_organization_OrganizationPreferences, c_app_organization_MemoryDisplayFlagCache) }
    private val c_app_organization_DisplayFlagFlow: DisplayFlagFlow by lazy { DisplayFlagFlow(c_app_organization_OrganizationPreferences, c_app_organization_MemoryDisplayFlagCache) }
    private val c_app_settings_DisplaySettings: DisplaySettings by lazy { DisplaySettings(c_app_analytics5_AnalyticsTracker) }
    private val c_app_order_actions_DriveActionController: DriveActionController by lazy { DriveActionController() }
    private val c_com_priravik_driver_feature_notifications_NotificationHelper: NotificationHelper by lazy { NotificationHelper(application) }
    private val c_api_remote_DriverProfileApi: DriverProfileApi by lazy { retrofit.create(DriverProfileApi::class.java) }
    private val c_app_auth_session_MemoryCleaner: MemoryCleaner by lazy { MemoryCleaner(sessionRepository) }
    private val c_app_notifications2_ShownNotificationCodes: ShownNotificationCodes by lazy { ShownNotificationCodes(preferencesManager) }
    private val c_voip_account_AccountRepository: AccountRepository_voip_account by lazy { AccountRepository_voip_account(preferencesStore) }
    private val c_voip_account_AccountMemoryRepository: AccountMemoryRepository by lazy { AccountMemoryRepository(cacheStoreInstance) }
    private val c_voip_account_AccountSaver: AccountSaver by lazy { AccountSaver(c_voip_account_AccountRepository, c_voip_account_AccountMemoryRepository) }
    /**
     * Built over the profile API, GetSession, MemoryCleaner, the shown notification codes,
     * LocationSource and the VoIP AccountSaver. The same manager backs DriverProfileRepository,
     * OrganizationLoader, InnViewModel and the Calsavo code interactor, and
     * driverSessionManager(), getDriverSessionManager() and getRouteMapper() return it.
     */
    private val c_air_DriverSessionManager: DriverSessionManager by lazy { DriverSessionManager(c_api_remote_DriverProfileApi, c_app_auth_session_GetSession, c_app_auth_session_MemoryCleaner, c_app_notifications2_ShownNotificationCodes, locationSource, c_voip_account_AccountSaver) }
    private val c_app_push_DriverProfileRepository: DriverProfileRepository by lazy { DriverProfileRepository(c_air_DriverSessionManager) }
    private val c_app_main_DriverRepository: DriverRepository by lazy { DriverRepository() }
    private val c_app_repository2_EnableKeepScreenOn: EnableKeepScreenOn by lazy { EnableKeepScreenOn(c_app_repository2_KeepScreenOnLocalRepository, c_app_repository2_MemoryKeepScreenOnRepository) }
    private val c_app_dialogs_reversed_EnableReversedButtonsUseCase: EnableReversedButtonsUseCase by lazy { EnableReversedButtonsUseCase(c_app_dialogs_reversed_ReversedButtonsLocalRepository, c_app_dialogs_reversed_ReversedButtonsMemoryRepository) }
    private val c_feedback_FeedbackRepository: FeedbackRepository by lazy { FeedbackRepository(c_api_remote_FeedbackApi) }
    private val c_feedback_FeedbackTypeRepository: FeedbackTypeRepository by lazy { FeedbackTypeRepository(c_api_remote_FeedbackApi) }
    private val c_app_provider4_VoiceCommandsPreferences: VoiceCommandsPreferences by lazy { VoiceCommandsPreferences(preferencesStore) }
    private val c_app_provider4_VoiceEnabledCacheSetting: VoiceEnabledCacheSetting by lazy { VoiceEnabledCacheSetting(cacheStoreInstance) }
    /**
     * Voice commands: FlagClearer, FlagObserver, FlagSetter and FlagReader wrap the same two
     * halves. FlagReader is what VoiceAlertPlayer and SettingsExporter read.
     */
    private val c_app_provider4_FlagClearer: FlagClearer by lazy { FlagClearer(c_app_provider4_VoiceCommandsPreferences, c_app_provider4_VoiceEnabledCacheSetting) }
    private val c_app_provider4_FlagObserver: FlagObserver by lazy { FlagObserver(c_app_provider4_VoiceCommandsPreferences, c_app_provider4_VoiceEnabledCacheSetting) }
    private val c_app_provider4_FlagSetter: FlagSetter by lazy { FlagSetter(c_app_provider4_VoiceCommandsPreferences, c_app_provider4_VoiceEnabledCacheSetting) }
    private val c_foreground_ForegroundNotificationController: ForegroundNotificationController by lazy { ForegroundNotificationController() }
    private val c_app_repository2_IsKeepScreenOn: IsKeepScreenOn by lazy { IsKeepScreenOn(c_app_repository2_KeepScreenOnLocalRepository, c_app_repository2_MemoryKeepScreenOnRepository) }
    /**
     * IsKeepScreenOn is passed through a Provider, so it is built on the callbacks' first get().
     * This component's get() returns these callbacks.
     */
    private val c_app_order_provider_KeepScreenOnCallbacks: KeepScreenOnCallbacks by lazy { KeepScreenOnCallbacks(Provider { c_app_repository2_IsKeepScreenOn }) }
    private val c_app_hooks_InAppUpdateManager: InAppUpdateManager by lazy { InAppUpdateManager(application, locationSource) }
    private val c_app_contracts_PendingNavigationController: PendingNavigationController by lazy { PendingNavigationController(c_app_lanlanor_PushEvents) }
    /**
     * The tracker wraps PendingNavigationController, which wraps PushEvents; getBinding() returns
     * the tracker.
     */
    private val c_app_contracts_ActivityLifecycleTracker: ActivityLifecycleTracker by lazy { ActivityLifecycleTracker(c_app_contracts_PendingNavigationController) }
    private val c_app_notifications2_BooleanFlagStore: BooleanFlagStore by lazy { BooleanFlagStore(preferencesManager) }
    private val c_app_state2_LiveDataHolder: LiveDataHolder by lazy { LiveDataHolder() }
    private val c_app_driverid_FallbackDriverIdRepository: FallbackDriverIdRepository by lazy { FallbackDriverIdRepository(c_app_driverid_DriverIdRepository, c_app_driverid_CachedDriverIdStore) }
    private val c_api_remote_DriverStateApi: DriverStateApi by lazy { retrofit.create(DriverStateApi::class.java) }
    /**
     * This is air.DriverStateRepository, the state API combined with preferencesManager. It is a
     * different type from app.driver.DriverStateRepository, which getSessionRouter() returns.
     * NavigatorLookup, UpdateParamsFactory, the order component and driverStateRepository() use
     * this one.
     */
    private val c_air_DriverStateRepository: DriverStateRepository by lazy { DriverStateRepository(c_api_remote_DriverStateApi, preferencesManager) }
    private val c_app_push_NavigatorLookup: NavigatorLookup by lazy { NavigatorLookup(c_air_DriverStateRepository) }
    private val c_app_local_CounterLocalRepository: CounterLocalRepository by lazy { CounterLocalRepository() }
    private val c_inappupdate_InAppUpdateSnackStateRepository: InAppUpdateSnackStateRepository by lazy { InAppUpdateSnackStateRepository() }
    private val c_app_local_DriverStateLocalRepository: DriverStateLocalRepository by lazy { DriverStateLocalRepository() }
    /**
     * app.upload.FileUploader2, returned only by getFileUploader(). getUploader() and
     * fileUploader() return a different class with the same simple name, in the fileuploader
     * feature package, which is held further down.
     */
    private val c_app_upload_FileUploader2: FileUploader2 by lazy { FileUploader2() }
    /**
     * Built over the state API and LocationSource. It is returned as getHaPush(),
     * addressService(), driverStateUseCase() and getDriverStateUseCase(), and the auto-assign,
     * recommendation and menu members use it.
     */
    private val c_air_DriverStateUseCase: DriverStateUseCase by lazy { DriverStateUseCase(c_api_remote_DriverStateApi, locationSource) }
    private val c_app_activity2_ReviewRequester: ReviewRequester by lazy { ReviewRequester() }
    private val c_inappreview_InAppReviewLauncher: InAppReviewLauncher by lazy { InAppReviewLauncher(c_app_activity2_ReviewRequester) }
    private val c_app_remote_api_OrderApi: OrderApi by lazy { retrofit.create(OrderApi::class.java) }
    private val c_app_remote_api_SharedIntercityApi: SharedIntercityApi by lazy { retrofit.create(SharedIntercityApi::class.java) }
    private val c_app_remote_api_AdvanceOrderApi: AdvanceOrderApi by lazy { retrofit.create(AdvanceOrderApi::class.java) }
    private val c_app_remote_api_OrderAddressApi: OrderAddressApi by lazy { retrofit.create(OrderAddressApi::class.java) }
    private val c_app_remote_api_OrderInfoApi: OrderInfoApi by lazy { retrofit.create(OrderInfoApi::class.java) }
    private val c_api_remote_MessageApi: MessageApi by lazy { retrofit.create(MessageApi::class.java) }
    private val c_api_remote_MapApi: MapApi by lazy { retrofit.create(MapApi::class.java) }
    /**
     * Combines seven API proxies with LocationSource. Each API is a held lazy, so the repository
     * shares its proxies with other holders such as IntercityOrderInteractor, WaypointRepository
     * and OrderCancelRepository.
     */
    private val c_air_OrderRepository: OrderRepository by lazy { OrderRepository(c_app_remote_api_OrderApi, c_app_remote_api_AdvanceOrderApi, c_app_remote_api_SharedIntercityApi, c_app_remote_api_OrderAddressApi, c_app_remote_api_OrderInfoApi, c_api_remote_MessageApi, c_api_remote_MapApi, locationSource) }
    /**
     * Built over the order and shared intercity APIs, OrderRepository, DriverProfileRepository and
     * LocationSource. It is returned as intercityOrderInteractor, orderDataSource, cartService and
     * networkStatus, and is passed to most order screens and push handlers.
     */
    private val c_app_push_IntercityOrderInteractor: IntercityOrderInteractor by lazy { IntercityOrderInteractor(c_app_remote_api_OrderApi, c_app_remote_api_SharedIntercityApi, c_air_OrderRepository, c_app_push_DriverProfileRepository, locationSource) }
    private val c_app_timer2_ItemsHolder: ItemsHolder by lazy { ItemsHolder() }
    /**
     * Built over transitionHub; getLocationAccess(), locationAccess() and baseActivityDependency()
     * return this one handler.
     */
    private val c_app_location_PermissionResultHandler: PermissionResultHandler by lazy { PermissionResultHandler(transitionHub) }
    private val c_app_location5_MockLocationFilter: MockLocationFilter by lazy { MockLocationFilter(appConfigInstance) }
    /**
     * LocationValidator wraps MockLocationFilter, which reads appConfigInstance. The same
     * validator is the LocationFilter behind getLocationFilter(), locationFilter() and
     * permissionManager(), and its isRecent check drives locationChecker().
     */
    private val c_app_location4_LocationValidator: LocationValidator by lazy { LocationValidator(c_app_location5_MockLocationFilter) }
    private val c_app_providers_settings_ThemeUpdater: ThemeUpdater by lazy { ThemeUpdater(c_app_providers_settings_ThemeLocalRepository, c_app_providers_settings_ThemeCacheRepository) }
    private val c_app_location2_SettingsResolver: SettingsResolver by lazy { SettingsResolver() }
    private val c_app_location2_GmsProviderManager: GmsProviderManager by lazy { GmsProviderManager(application, setOf<LocationSettingsGate>(c_app_location2_SettingsResolver)) }
    private val c_app_location_LocationResolver: LocationResolver by lazy { LocationResolver(c_app_location2_GmsProviderManager) }
    /**
     * Built over preferencesManager, ThemeRepository, ThemeUpdater and LocationResolver. One
     * instance sits behind getLocationThemeController(), getThemeController() and
     * locationThemeController() and in the header view models.
     */
    private val c_app_location_theme_LocationThemeController: LocationThemeController by lazy { LocationThemeController(preferencesManager, c_app_providers_settings_ThemeRepository, c_app_providers_settings_ThemeUpdater, c_app_location_LocationResolver) }
    private val c_sound_volume_MemoryVolumeRepository: MemoryVolumeRepository by lazy { MemoryVolumeRepository(cacheStoreInstance) }
    private val c_sound_volume_MemoryVolumeSource: MemoryVolumeSource by lazy { MemoryVolumeSource(c_sound_volume_MemoryVolumeRepository) }
    private val c_app_cache_baseid_BaseIdRepository: BaseIdRepository by lazy { BaseIdRepository(c_app_cache_baseid_BaseIdLocalRepository, c_app_cache_baseid_MemoryRepository) }
    private val c_country2_LocalCountryRepository: LocalCountryRepository by lazy { LocalCountryRepository(preferencesStore) }
    private val c_country2_MemoryCountryRepository: MemoryCountryRepository by lazy { MemoryCountryRepository(cacheStoreInstance) }
    private val c_country2_CountryRepository: CountryRepository by lazy { CountryRepository(c_country2_LocalCountryRepository, c_country2_MemoryCountryRepository) }
    private val c_app_settings_country_DialingCodeProvider: DialingCodeProvider by lazy { DialingCodeProvider(application) }
    private val c_app_settings_country_CountryRepositoryImpl: CountryRepositoryImpl by lazy { CountryRepositoryImpl(c_country2_CountryRepository, c_app_settings_country_DialingCodeProvider) }
    /**
     * Returned as a MapProvider by getMapProvider(), mapProvider(), getUserInfoAnalytics() and
     * notificationsInteractor(). The app gets this same reporter through injectUserInfoAnalytics,
     * and IgnoreController gets it as well. BaseIdRepository is passed as a Provider, so it is
     * resolved on first use.
     */
    private val c_app_analytics4_UserInfoReporter: UserInfoReporter by lazy { UserInfoReporter(application, appScope, c_app_analytics5_AnalyticsTracker, c_sound_volume_MemoryVolumeSource, c_app_driverid_FallbackDriverIdRepository, c_app_userid_UserIdProvider, javax.inject.Provider { c_app_cache_baseid_BaseIdRepository }, languageLoader, appConfigInstance, c_app_settings_country_CountryRepositoryImpl) }
    private val c_app_providers_settings_ThemeFlowSource: ThemeFlowSource by lazy { ThemeFlowSource(c_app_providers_settings_ThemeLocalRepository, c_app_providers_settings_ThemeCacheRepository) }
    private val c_map_MapStyleUrlProvider: MapStyleUrlProvider by lazy { MapStyleUrlProvider(c_app_memory_FbParameterRepositoryImpl) }
    private val c_api_remote_PanicApi: PanicApi by lazy { retrofit.create(PanicApi::class.java) }
    private val c_app_remoteconfig_ImageVerificationRulesLoader: ImageVerificationRulesLoader by lazy { ImageVerificationRulesLoader(c_app_memory_FbParameterRepositoryImpl) }
    private val c_api_remote_SystemNotificationApi: SystemNotificationApi by lazy { retrofit.create(SystemNotificationApi::class.java) }
    private val c_featureflags_SystemNotificationCenterFlag: SystemNotificationCenterFlag by lazy { SystemNotificationCenterFlag(c_app_memory_FbParameterRepositoryImpl) }
    /**
     * The system notifications repository takes SystemNotificationCenterFlag next to its API.
     * SessionSyncUseCase and SessionSyncer each take it together with itemStoreInstance.
     */
    private val c_app_remoteconfig_SystemNotificationsRepository: SystemNotificationsRepository by lazy { SystemNotificationsRepository(c_api_remote_SystemNotificationApi, c_featureflags_SystemNotificationCenterFlag) }
    private val c_app_settings4_SessionSyncUseCase: SessionSyncUseCase by lazy { SessionSyncUseCase(itemStoreInstance, c_app_remoteconfig_SystemNotificationsRepository, c_app_auth_session_GetSession, c_app_local_DriverStateLocalRepository) }
    private val c_air_SetPushTokenRepository: SetPushTokenRepository by lazy { SetPushTokenRepository(c_api_remote_MessageApi) }
    private val c_app_timer2_LocalRepository: LocalRepository by lazy { LocalRepository(application) }
    private val c_feedback_repository_FeedbackTextReader: FeedbackTextReader by lazy { FeedbackTextReader(c_feedback_FeedbackRepository) }
    private val c_app_push_PushTokenUpdater: PushTokenUpdater by lazy { PushTokenUpdater(application, c_air_SetPushTokenRepository, c_app_timer2_LocalRepository, c_feedback_repository_FeedbackTextReader, appConfigInstance, c_app_userid_UserIdProvider) }
    private val c_api_remote_OrganizationApi: OrganizationApi by lazy { retrofit.create(OrganizationApi::class.java) }
    /**
     * Reads GetSession and sessionRepository. It is returned as getSchedulers(), getSessionFlow()
     * and sessionFlow(), and ArrivalTimeController, the order component and
     * SystemNotificationViewModel use it.
     */
    private val c_app_auth_session_SessionFlow: SessionFlow by lazy { SessionFlow(c_app_auth_session_GetSession, sessionRepository) }
    private val c_com_priravik_tooling_screen_after_launch_api_ScreenAfterLaunchFeatureFlag: ScreenAfterLaunchFeatureFlag by lazy { ScreenAfterLaunchFeatureFlag(c_app_memory_FbParameterRepositoryImpl) }
    private val c_app_remoteconfig_OnboardingsAutoLoader: OnboardingsAutoLoader by lazy { OnboardingsAutoLoader(c_app_memory_FbParameterRepositoryImpl) }
    private val c_app_camera_ScopeHolder: ScopeHolder by lazy { ScopeHolder() }
    private val c_statuspanel_StatusPanelSettingsReader: StatusPanelSettingsReader by lazy { StatusPanelSettingsReader(c_app_memory_FbParameterRepositoryImpl) }
    private val c_app_remoteconfig_ArrivalButtonRadius: ArrivalButtonRadius by lazy { ArrivalButtonRadius(c_app_memory_FbParameterRepositoryImpl) }
    /**
     * IntegerQuery wraps ArrivalButtonRadius, a remote parameter. The status panel state reaches
     * it through dagger.Lazy and the arrival notification factory through a Provider, so neither
     * builds it at construction.
     */
    private val c_app_provider2_IntegerQuery: IntegerQuery by lazy { IntegerQuery(c_app_remoteconfig_ArrivalButtonRadius) }
    /**
     * The repository behind MemoryFlagReader here and behind the MemoryFlagWriter that the VoIP
     * manager creates, so the VoIP side and the alert players (VibrationAlert,
     * PlaySoundWithVolume) work on one repository.
     */
    private val c_memory_MemoryRepository: MemoryRepository_memory by lazy { MemoryRepository_memory() }
    private val c_memory_MemoryFlagReader: MemoryFlagReader by lazy { MemoryFlagReader(c_memory_MemoryRepository) }
    private val c_app_media_NotificationSounds: NotificationSounds by lazy { NotificationSounds(appConfigInstance, preferencesStore) }
    private val c_app_media_SoundUriStore: SoundUriStore by lazy { SoundUriStore() }
    /**
     * UriRepository combines NotificationSounds (config and preferencesStore) with SoundUriStore.
     * UriSync, UriRemover and UriSyncAll each build over those same two objects, and
     * NotificationChannels and PushNotificationBuilder read the repository through Providers.
     */
    private val c_app_media_UriRepository: UriRepository by lazy { UriRepository(c_app_media_NotificationSounds, c_app_media_SoundUriStore) }
    private val c_app_provider3_LocalSoundStreamRepository: LocalSoundStreamRepository by lazy { LocalSoundStreamRepository(preferencesStore) }
    private val c_app_provider3_MemorySoundStreamRepository: MemorySoundStreamRepository by lazy { MemorySoundStreamRepository(cacheStoreInstance) }
    private val c_app_provider3_SoundStreamResolver: SoundStreamResolver by lazy { SoundStreamResolver(c_app_provider3_LocalSoundStreamRepository, c_app_provider3_MemorySoundStreamRepository) }
    private val c_sound_volume_LocalVolumeRepository: LocalVolumeRepository by lazy { LocalVolumeRepository(preferencesStore) }
    private val c_sound_volume_VolumeLoader: VolumeLoader by lazy { VolumeLoader(c_sound_volume_LocalVolumeRepository, c_sound_volume_MemoryVolumeRepository) }
    private val c_app_vibration_VibrationPreferences: VibrationPreferences by lazy { VibrationPreferences(preferencesStore) }
    private val c_app_vibration_VibrationSetting: VibrationSetting by lazy { VibrationSetting(cacheStoreInstance) }
    private val c_app_vibration_VibrationLoader: VibrationLoader by lazy { VibrationLoader(c_app_vibration_VibrationPreferences, c_app_vibration_VibrationSetting) }
    private val c_app_sound3_VibrationController: VibrationController by lazy { VibrationController(application) }
    private val c_app_alerts_VibrationAlert: VibrationAlert by lazy { VibrationAlert(c_memory_MemoryFlagReader, c_app_vibration_VibrationLoader, c_app_sound3_VibrationController) }
    private val c_app_sound3_SoundPlayer: SoundPlayer_app_sound3 by lazy { SoundPlayer_app_sound3(application) }
    /**
     * Takes the memory flag reader, the sound URIs, the stream resolver, the volume loader and the
     * vibration alert, and shares c_app_sound3_SoundPlayer with PlaySound, SoundStopper and
     * SoundManager.
     */
    private val c_app_alerts_PlaySoundWithVolume: PlaySoundWithVolume by lazy { PlaySoundWithVolume(c_memory_MemoryFlagReader, c_app_media_UriRepository, c_app_provider3_SoundStreamResolver, c_sound_volume_VolumeLoader, c_app_alerts_VibrationAlert, c_app_sound3_SoundPlayer) }
    private val c_app_alerts_PlaySound: PlaySound by lazy { PlaySound(c_app_media_UriRepository, c_app_sound3_SoundPlayer) }
    private val c_app_alerts_SoundStopper: SoundStopper by lazy { SoundStopper(c_app_sound3_SoundPlayer) }
    /**
     * SoundManager bundles the three sound actions, the player, the vibration controller and the
     * vibration alert. Many consumers reach it through Provider {
     * c_app_driver_location_SoundManager } (DriverService, the status panel, the notification
     * builder, the ringer handler, SoundsController), which delays building the sound chain until
     * first use; each get() still returns this one instance.
     */
    private val c_app_driver_location_SoundManager: SoundManager by lazy { SoundManager(c_app_alerts_PlaySoundWithVolume, c_app_alerts_PlaySound, c_app_alerts_SoundStopper, c_app_sound3_SoundPlayer, c_app_sound3_VibrationController, c_app_alerts_VibrationAlert) }
    /**
     * Wraps CommandScheduler. DriverService, the status panel, the arrival controller, the
     * assigned order controller factory and OrderActionsCanceller share this invoker.
     */
    private val c_com_priravik_driver_feature_commandinvoker_OrderActionsInvoker: OrderActionsInvoker by lazy { OrderActionsInvoker(c_app_scheduler_CommandScheduler) }
    private val c_app_provider2_TimerFlowSource: TimerFlowSource by lazy { TimerFlowSource(c_app_timer2_TickerRegistry) }
    private val c_api_remote_AnnouncementChatApi: AnnouncementChatApi by lazy { retrofit.create(AnnouncementChatApi::class.java) }
    private val c_featureflags_NewPanelWithCallTypesFlag: NewPanelWithCallTypesFlag by lazy { NewPanelWithCallTypesFlag(c_app_memory_FbParameterRepositoryImpl) }
    private val c_timewindow_TimeWindowStore: TimeWindowStore by lazy { TimeWindowStore(cacheStoreInstance) }
    private val c_timewindow_TimeWindowRepository: TimeWindowRepository by lazy { TimeWindowRepository(c_timewindow_TimeWindowStore) }
    private val c_app_provider2_DefaultArrivalTimeCalculator: DefaultArrivalTimeCalculator by lazy { DefaultArrivalTimeCalculator(Provider { c_timewindow_TimeWindowRepository }, orderInfoStoreInstance) }
    /**
     * The status panel state, one per component, built over appScope and a long list of
     * collaborators. IntegerQuery arrives through dagger.Lazy and SoundManager through a Provider,
     * so neither is created until the state uses it. getStatusPanelState() returns it, and each
     * getStatusPanelViewModel() call wraps it in a new view model.
     */
    private val c_com_priravik_driver_feature_order_statuspanel_state_OrderStatusPanelState: OrderStatusPanelState by lazy { OrderStatusPanelState(appScope, c_statuspanel_StatusPanelSettingsReader, orderInfoStoreInstance, driverStatusRepository, dagger.Lazy { c_app_provider2_IntegerQuery }, Provider { c_app_driver_location_SoundManager }, c_com_priravik_driver_feature_commandinvoker_OrderActionsInvoker, c_app_main_DriverRepository, c_app_provider2_TimerFlowSource, c_api_remote_AnnouncementChatApi, c_app_order_actions_DriveActionController, c_featureflags_NewPanelWithCallTypesFlag, c_app_push_IntercityOrderInteractor, c_app_lanlanor_PushEvents, c_app_push_NavigatorLookup, preferencesStore, c_app_provider2_DefaultArrivalTimeCalculator) }
    private val c_app_notifications2_NotificationLocalStore: NotificationLocalStore by lazy { NotificationLocalStore(preferencesManager) }
    /**
     * The database comes from DatabaseModule.provideDatabase. Both DAOs below are taken from this
     * one DatabaseManager, and PushMessageRepository uses both.
     */
    private val c_com_priravik_driver_data_database_DatabaseManager: DatabaseManager by lazy { DatabaseModule.provideDatabase(application) }
    private val c_app_typecount_TypeCountSource: TypeCountSource by lazy { DatabaseModule.provideAccessDao(c_com_priravik_driver_data_database_DatabaseManager) }
    private val c_app_typecount_TypeDao: TypeDao by lazy { DatabaseModule.provideSyncDao(c_com_priravik_driver_data_database_DatabaseManager) }
    private val c_app_provider4_FlagReader: FlagReader by lazy { FlagReader(c_app_provider4_VoiceCommandsPreferences, c_app_provider4_VoiceEnabledCacheSetting) }
    /**
     * SoundPlayer2 is given okHttpClient, the plain client without the session interceptors, and
     * not the backend's DohHttpClient.
     */
    private val c_app_sound3_SoundPlayer2: SoundPlayer2 by lazy { SoundPlayer2(application, okHttpClient) }
    private val c_app_alerts_VoiceAlertPlayer: VoiceAlertPlayer by lazy { VoiceAlertPlayer(c_app_provider4_FlagReader, c_app_provider3_SoundStreamResolver, c_sound_volume_VolumeLoader, c_app_sound3_SoundPlayer2) }
    private val c_app_alerts_VoicePlayerHolder: VoicePlayerHolder by lazy { VoicePlayerHolder(c_app_sound3_SoundPlayer2) }
    /**
     * VoiceAlertPlayer, VoicePlayerHolder and VoiceManager all share the one SoundPlayer2.
     * VoiceMessagePlayer holds VoiceManager directly and DriverController reaches it through a
     * Provider.
     */
    private val c_app_driver_location_VoiceManager: VoiceManager by lazy { VoiceManager(c_app_alerts_VoiceAlertPlayer, c_app_alerts_VoicePlayerHolder, c_app_sound3_SoundPlayer2) }
    private val c_app_push_WaypointRepository: WaypointRepository by lazy { WaypointRepository(c_app_remote_api_OrderAddressApi) }
    private val c_app_fontscale_FontScaleRepository: FontScaleRepository by lazy { FontScaleRepository(preferencesStore) }
    private val c_app_fontscale_FontScalePreference: FontScalePreference by lazy { FontScalePreference(cacheStoreInstance) }
    private val c_app_fontscale_ItemFlowBuilder: ItemFlowBuilder by lazy { ItemFlowBuilder(c_app_fontscale_FontScaleRepository, c_app_fontscale_FontScalePreference) }
    private val c_app_settings_LanguageSettings: LanguageSettings by lazy { LanguageSettings(c_app_analytics5_AnalyticsTracker) }
    private val c_com_priravik_current_language_LocalLanguageRepository: LocalLanguageRepository by lazy { LocalLanguageRepository(preferencesStore) }
    private val c_com_priravik_current_language_LanguageMemoryCache: LanguageMemoryCache by lazy { LanguageMemoryCache(cacheStoreInstance) }
    /**
     * A second pair of language repositories, over the same preferencesStore and
     * cacheStoreInstance as languageLoader's; languageUpdater() returns this source.
     */
    private val c_com_priravik_current_language_CurrentLanguageSource: CurrentLanguageSource by lazy { CurrentLanguageSource(c_com_priravik_current_language_LocalLanguageRepository, c_com_priravik_current_language_LanguageMemoryCache) }
    private val c_app_settings_NavigatorSettings: NavigatorSettings by lazy { NavigatorSettings(c_app_analytics5_AnalyticsTracker) }
    private val c_app_component_NetworkSettings: NetworkSettings by lazy { NetworkSettings() }
    private val c_nextorder_NextOrderCache: NextOrderCache by lazy { NextOrderCache(cacheStoreInstance) }
    private val c_nextorder_NextOrderTimer: NextOrderTimer by lazy { NextOrderTimer() }
    private val c_app_dialogs_reversed_ObserveReversedButtonsUseCase: ObserveReversedButtonsUseCase by lazy { ObserveReversedButtonsUseCase(c_app_dialogs_reversed_ReversedButtonsLocalRepository, c_app_dialogs_reversed_ReversedButtonsMemoryRepository) }
    private val c_app_settings_OfflineMapSettings: OfflineMapSettings by lazy { OfflineMapSettings(c_app_analytics5_AnalyticsTracker) }
    private val c_app_orders2_OrdersCompactStore: OrdersCompactStore by lazy { OrdersCompactStore(preferencesStore) }
    private val c_app_orders2_OrdersCompactCache: OrdersCompactCache by lazy { OrdersCompactCache(cacheStoreInstance) }
    /**
     * Compact cards: the checker, flow provider, resetter and setter all wrap one
     * OrdersCompactStore and one OrdersCompactCache, and routeSource() returns the store itself.
     */
    private val c_app_orders2_OrdersCompactChecker: OrdersCompactChecker by lazy { OrdersCompactChecker(c_app_orders2_OrdersCompactStore, c_app_orders2_OrdersCompactCache) }
    private val c_app_orders2_OrdersCompactFlowProvider: OrdersCompactFlowProvider by lazy { OrdersCompactFlowProvider(c_app_orders2_OrdersCompactStore, c_app_orders2_OrdersCompactCache) }
    private val c_app_orders2_OrdersCompactResetter: OrdersCompactResetter by lazy { OrdersCompactResetter(c_app_orders2_OrdersCompactStore, c_app_orders2_OrdersCompactCache) }
    private val c_app_orders2_OrdersCompactSetter: OrdersCompactSetter by lazy { OrdersCompactSetter(c_app_orders2_OrdersCompactStore, c_app_orders2_OrdersCompactCache) }
    private val c_app_organization_DisplayFlagFetcher: DisplayFlagFetcher by lazy { DisplayFlagFetcher(c_app_organization_OrganizationPreferences, c_app_organization_MemoryDisplayFlagCache) }
    private val c_app_currency_CurrencySymbolReader: CurrencySymbolReader by lazy { CurrencySymbolReader(currencySymbolRepository) }
    /**
     * The currency reader is passed through dagger.Lazy and resolved on first use. The label flow
     * is shared by the arrival time, order completion and header view models.
     */
    private val c_app_toolbar_OrganizationLabelFlow: OrganizationLabelFlow by lazy { OrganizationLabelFlow(c_app_organization_DisplayFlagFetcher, driverStatusRepository, dagger.Lazy { c_app_currency_CurrencySymbolReader }) }
    private val c_app_memory_ParametersApi: ParametersApi by lazy { retrofit.create(ParametersApi::class.java) }
    private val c_app_memory_RemoteParametersRepository: RemoteParametersRepository by lazy { RemoteParametersRepository(c_app_memory_ParametersApi, appConfigInstance) }
    /**
     * Built over BaseIdRepository, the country repository, SystemParametersCache and the remote
     * parameters repository. SessionLogin and the callsign login reach it through lambdas, and
     * parametersRefresher() returns it.
     */
    private val c_app_memory_ParametersRefresherImpl: ParametersRefresherImpl by lazy { ParametersRefresherImpl(c_app_cache_baseid_BaseIdRepository, c_app_settings_country_CountryRepositoryImpl, c_app_memory_SystemParametersCache, c_app_memory_RemoteParametersRepository) }
    private val c_permission_flow_PermissionAnalytics: PermissionAnalytics by lazy { PermissionAnalytics(c_app_analytics5_AnalyticsTracker) }
    private val c_app_di6_PhotoRequirementsFetcher: PhotoRequirementsFetcher by lazy { PhotoRequirementsFetcher(c_api_remote_CalsavoApi) }
    private val c_app_repository2_PreferenceRepository: PreferenceRepository by lazy { PreferenceRepository(c_app_repository2_KeepScreenOnLocalRepository, c_app_repository2_MemoryKeepScreenOnRepository) }
    private val c_app_preferences_SharedPreferencesStorage: SharedPreferencesStorage by lazy { SharedPreferencesStorage(application) }
    private val c_app_fontscale_ItemLoader: ItemLoader by lazy { ItemLoader(c_app_fontscale_FontScaleRepository, c_app_fontscale_FontScalePreference) }
    private val c_cache_SelectedTileStore: SelectedTileStore by lazy { SelectedTileStore(preferencesStore) }
    private val c_cache_OnlineTileCache: OnlineTileCache by lazy { OnlineTileCache(cacheStoreInstance) }
    /**
     * CachedTilesRepository reads the selected tile store and the online tile cache;
     * saveTileUseCase() wraps the same two, and SettingsExporter reads this repository.
     */
    private val c_cache_CachedTilesRepository: CachedTilesRepository by lazy { CachedTilesRepository(c_cache_SelectedTileStore, c_cache_OnlineTileCache) }
    private val c_app_settings4_SetSystemNotificationsUseCase: SetSystemNotificationsUseCase by lazy { SetSystemNotificationsUseCase(c_app_settings4_SessionSyncUseCase) }
    private val c_app_shimmer_ShimmerPreferences: ShimmerPreferences by lazy { ShimmerPreferences(preferencesStore) }
    private val c_app_shimmer_ShimmerCache: ShimmerCache by lazy { ShimmerCache(cacheStoreInstance) }
    /**
     * Shimmer: the flow provider, resetter and setter, and the loader from shimmerStateLoader(),
     * all wrap one ShimmerPreferences and one ShimmerCache.
     */
    private val c_app_shimmer_ShimmerFlowProvider: ShimmerFlowProvider by lazy { ShimmerFlowProvider(c_app_shimmer_ShimmerPreferences, c_app_shimmer_ShimmerCache) }
    private val c_app_shimmer_ShimmerResetter: ShimmerResetter by lazy { ShimmerResetter(c_app_shimmer_ShimmerPreferences, c_app_shimmer_ShimmerCache) }
    private val c_app_shimmer_ShimmerSetter: ShimmerSetter by lazy { ShimmerSetter(c_app_shimmer_ShimmerPreferences, c_app_shimmer_ShimmerCache) }
    private val c_sound_SoundUriResolver: SoundUriResolver by lazy { SoundUriResolver(c_app_media_UriRepository) }
    private val c_app_di6_TopUpMethodsFetcher: TopUpMethodsFetcher by lazy { TopUpMethodsFetcher(c_api_remote_CalsavoApi) }
    private val c_app_di6_TypesRepository: TypesRepository by lazy { TypesRepository() }
    private val c_com_priravik_driver_feature_fileuploader_UploadStateRepository: UploadStateRepository by lazy { UploadStateRepository() }
    private val c_app_vibration_VibrationDisabler: VibrationDisabler by lazy { VibrationDisabler(c_app_vibration_VibrationPreferences, c_app_vibration_VibrationSetting) }
    private val c_app_vibration_VibrationEnabler: VibrationEnabler by lazy { VibrationEnabler(c_app_vibration_VibrationPreferences, c_app_vibration_VibrationSetting) }
    private val c_app_vibration_VibrationFlowProvider: VibrationFlowProvider by lazy { VibrationFlowProvider(c_app_vibration_VibrationPreferences, c_app_vibration_VibrationSetting) }
    /**
     * VoIP setting: the disabler, enabler and flow share VoipRepository and VoipSetting. The
     * VoipLoader created inside the VoIP manager and the one in AuthAnalytics read the same two.
     */
    private val c_app_network_builder_VoipRepository: VoipRepository by lazy { VoipRepository(preferencesStore) }
    private val c_app_network_builder_VoipSetting: VoipSetting by lazy { VoipSetting(cacheStoreInstance) }
    private val c_app_network_builder_VoipDisabler: VoipDisabler by lazy { VoipDisabler(c_app_network_builder_VoipRepository, c_app_network_builder_VoipSetting) }
    private val c_app_network_builder_VoipEnabler: VoipEnabler by lazy { VoipEnabler(c_app_network_builder_VoipRepository, c_app_network_builder_VoipSetting) }
    private val c_app_network_builder_VoipFlow: VoipFlow by lazy { VoipFlow(c_app_network_builder_VoipRepository, c_app_network_builder_VoipSetting) }
    private val c_app_nextaddress_NextAddressRepository: NextAddressRepository by lazy { NextAddressRepository(locationSource, preferencesManager) }
    private val c_geofence_NoOpGeofenceClient: NoOpGeofenceClient by lazy { NoOpGeofenceClient() }
    /**
     * Takes NextAddressRepository, NoOpGeofenceClient, LocationSource and the driver status.
     * OrderAddressTracker, AddressWaypointUpdater and the session's PointStateHandler share this
     * manager.
     */
    private val c_app_geofencing_NextAddressManager: NextAddressManager by lazy { NextAddressManager(c_app_nextaddress_NextAddressRepository, c_geofence_NoOpGeofenceClient, locationSource, driverStatusRepository) }
    private val c_app_orderaddress_AddressWaypointUpdater: AddressWaypointUpdater by lazy { AddressWaypointUpdater(appScope, c_app_geofencing_NextAddressManager, c_app_push_IntercityOrderInteractor, c_app_push_WaypointRepository) }
    private val c_com_priravik_driver_ui_controls_AlarmController: AlarmController by lazy { AlarmController(c_app_analytics5_AnalyticsTracker) }
    private val c_app_sound2_SoundsController: SoundsController by lazy { SoundsController(Provider { c_app_driver_location_SoundManager }) }
    /**
     * ArrivalTimeController runs in appScope over the current order, the sounds controller, the
     * order actions invoker, the session flow, the timer flow and the driver status.
     * AutoArrivalState and the session's ControllerStartHandler share it.
     */
    private val c_com_priravik_driver_ui_controls_start_ArrivalTimeController: ArrivalTimeController by lazy { ArrivalTimeController(appScope, orderInfoStoreInstance, c_app_sound2_SoundsController, c_com_priravik_driver_feature_commandinvoker_OrderActionsInvoker, c_app_auth_session_SessionFlow, c_app_provider2_TimerFlowSource, driverStatusRepository) }
    private val c_solnelio_AutoArrivalState: AutoArrivalState by lazy { AutoArrivalState(orderInfoStoreInstance, c_com_priravik_driver_ui_controls_start_ArrivalTimeController) }
    /**
     * Takes the message API and both DAOs from the database. PushMessageInteractor wraps it and is
     * shared by the push handler, the delete handler and the push factories.
     */
    private val c_air_PushMessageRepository: PushMessageRepository by lazy { PushMessageRepository(c_api_remote_MessageApi, c_app_typecount_TypeDao, c_app_typecount_TypeCountSource) }
    private val c_app_push_PushMessageInteractor: PushMessageInteractor by lazy { PushMessageInteractor(c_air_PushMessageRepository) }
    private val c_app_order3_FarFinishTracker: FarFinishTracker by lazy { FarFinishTracker(c_app_analytics5_AnalyticsTracker) }
    private val c_nextorder_NextOrderCoordinator: NextOrderCoordinator by lazy { NextOrderCoordinator(c_nextorder_NextOrderCache) }
    private val c_app_order3_OrderCompletionTracker: OrderCompletionTracker by lazy { OrderCompletionTracker(c_app_analytics5_AnalyticsTracker) }
    private val c_nextorder_OrderChainAnalytics: OrderChainAnalytics by lazy { OrderChainAnalytics(c_app_analytics5_AnalyticsTracker) }
    private val c_app_analytics_OrderTracker: OrderTracker by lazy { OrderTracker(c_app_analytics5_AnalyticsTracker) }
    private val c_audio_SoundPlayer: SoundPlayer by lazy { SoundPlayer() }
    private val c_api_remote_UrlApi: UrlApi by lazy { retrofit.create(UrlApi::class.java) }
    private val c_app_handlers_RefreshTrigger: RefreshTrigger by lazy { RefreshTrigger() }
    private val c_app_push2_PushDeleteHandler: PushDeleteHandler by lazy { PushDeleteHandler(c_app_push_PushMessageInteractor) }
    private val c_app_push2_PushNotificationFilter: PushNotificationFilter by lazy { PushNotificationFilter() }
    private val c_app_analytics4_StatusEventReporter: StatusEventReporter by lazy { StatusEventReporter(c_app_analytics5_AnalyticsTracker) }
    private val c_app_netinfo_MobileCellCollector: MobileCellCollector by lazy { MobileCellCollector(application) }
    private val c_app_provider3_MemorySoundStreamProvider: MemorySoundStreamProvider by lazy { MemorySoundStreamProvider(c_app_provider3_MemorySoundStreamRepository) }
    /**
     * UpdateParamsFactory gathers cell info, remote driver state, air mode, analytics, the current
     * order, the validator, volume, sound stream and advertising id. DriverService gets it only
     * through a Provider.
     */
    private val c_com_priravik_driver_feature_commandinvoker_command_UpdateParamsFactory: UpdateParamsFactory by lazy { UpdateParamsFactory(c_app_netinfo_MobileCellCollector, c_air_DriverStateRepository, airModeStore, c_app_analytics5_AnalyticsTracker, orderInfoStoreInstance, c_app_location4_LocationValidator, c_sound_volume_MemoryVolumeSource, c_app_provider3_MemorySoundStreamProvider, c_advertising_AdvertisingIdReader) }
    private val c_app_dialogs_reversed_IsReversedButtonsEnabledUseCase: IsReversedButtonsEnabledUseCase by lazy { IsReversedButtonsEnabledUseCase(c_app_dialogs_reversed_ReversedButtonsLocalRepository, c_app_dialogs_reversed_ReversedButtonsMemoryRepository) }
    private val c_app_airplane_AirplaneModeReceiverHolder: AirplaneModeReceiverHolder by lazy { AirplaneModeReceiverHolder() }
    private val c_app_push_OrderCancelRepository: OrderCancelRepository by lazy { OrderCancelRepository(c_app_remote_api_OrderApi, locationSource) }
    private val c_app_order_assign_DisplayTypeAssignedOrderRepository: DisplayTypeAssignedOrderRepository by lazy { DisplayTypeAssignedOrderRepository() }
    /**
     * It takes messageChannels, the property that returns messageChannelsStore, so it holds the
     * same channels as the app and ToastNotifier.
     */
    private val c_app_airplane_AssignedOrderCancelHandler: AssignedOrderCancelHandler by lazy { AssignedOrderCancelHandler(appScope, c_app_provider2_TimerFlowSource, c_app_push_OrderCancelRepository, orderInfoStoreInstance, c_app_lanlanor_PushEvents, messageChannels, c_app_order_assign_DisplayTypeAssignedOrderRepository, c_app_analytics5_AnalyticsTracker) }
    /**
     * Wraps NextAddressManager in appScope. The session's LocationTracker, the geofence parser
     * behind statesHandler and the order component all get this one tracker.
     */
    private val c_app_orderaddress_OrderAddressTracker: OrderAddressTracker by lazy { OrderAddressTracker(appScope, c_app_geofencing_NextAddressManager) }
    private val c_app_settings4_SessionSyncer: SessionSyncer by lazy { SessionSyncer(itemStoreInstance, c_app_remoteconfig_SystemNotificationsRepository) }
    private val c_app_airplane_OrderActionsCanceller: OrderActionsCanceller by lazy { OrderActionsCanceller(c_com_priravik_driver_feature_commandinvoker_OrderActionsInvoker) }
    private val c_app_airplane_RingerModeHandler: RingerModeHandler by lazy { RingerModeHandler(javax.inject.Provider { c_app_driver_location_SoundManager }) }
    private val c_com_priravik_driver_service_ToastNotifier: ToastNotifier by lazy { ToastNotifier(messageChannels) }
    private val c_app_order_close_CloseOrderViewModel: CloseOrderViewModel by lazy { CloseOrderViewModel(orderInfoStoreInstance, c_app_push_IntercityOrderInteractor, c_app_push_WaypointRepository, c_app_lanlanor_PushEvents) }
    /**
     * settingsStore() returns this one view model for the life of the component. It is separate
     * from c_app_autoassign2_FilterViewModel, although both use the same FilterRepository.
     */
    private val c_app_autoassign2_AutoAssignFilterViewModel: app.autoassign2.AutoAssignFilterViewModel by lazy { app.autoassign2.AutoAssignFilterViewModel(c_air_FilterRepository) }
    private val c_app_car_model_CachedDriverInfo: app.car.model.CachedDriverInfo by lazy { app.car.model.CachedDriverInfo(cacheStoreInstance) }
    /**
     * Built once, with its own DriverInfoApi proxy, DriverInfoLoader and AvatarProvider over
     * cacheStoreInstance. getLocationProvider() returns it, and most of the refreshers built per
     * call below take it, so they all go through one sync object.
     */
    private val c_app_car_model_OrganizationSync: app.car.model.OrganizationSync by lazy { app.car.model.OrganizationSync(c_app_car_model_CachedDriverInfo, app.car.model.DriverInfoLoader(retrofit.create(app.car.model.DriverInfoApi::class.java)), avatar.AvatarProvider(avatar.AvatarRepository(cacheStoreInstance))) }
    /**
     * One repository over its own ActionsOrganizationApi proxy. ListRefresher, RemoteRefresher,
     * RepositoryRefresher, PairedRefresher, DriverInfoRefresher and DriverInfoQueryRefresher are
     * each built anew per call over it.
     */
    private val c_app_organization2_OrganizationActionsRepository: app.organization2.OrganizationActionsRepository by lazy { app.organization2.OrganizationActionsRepository(retrofit.create(app.organization2.ActionsOrganizationApi::class.java)) }
    /** The backend's Retrofit: the project's converters over the authenticated client (HttpClientModule). */
    private val retrofit: retrofit2.Retrofit by lazy {
        // Built on the first read of any held API. ResponseConverterFactory and
        // StatusResponseHandler reach the current host through Provider {
        // c_app_hosts_CurrentHostGetter }, and ResponseProcessor and StatusResponseHandler hold
        // the one webViewLauncher. The client is c_app_network_doh_DohHttpClient, so every proxy
        // created from this Retrofit goes through its interceptors and its token authenticator.
        HttpClientModule.provideRetrofit(
            c_app_network_response_EmptyBodyConverterFactory,
            app.network.response.AnnotationConverterFactory(application, c_app_network_response_StatusResponseHandler, com.google.gson.Gson()),
            c_app_network_doh_DohHttpClient,
            app.network.response.ResponseConverterFactory(
                application, app.di10.CoreModule.provideJsonConfig(),
                app.network.response.ResponseProcessor(c_app_lanlanor_PushEvents, webViewLauncher, c_app_analytics5_AnalyticsTracker, c_app_push3_PushAnalytics),
                Provider { c_app_hosts_CurrentHostGetter },
            ),
        )
    }
    /**
     * Not lazy: created in the constructor, as a lambda. Creating it reads nothing. Each call then
     * invokes c_app_hosts_BaseUrlProvider, which builds that lazy the first time.
     * currentHostGetter() returns BaseUrlProvider itself, so two getters lead to the one provider.
     */
    private val c_app_hosts_CurrentHostGetter = app.hosts.CurrentHostGetter { c_app_hosts_BaseUrlProvider() }
    /**
     * Declared lazy, but retrofit's AnnotationConverterFactory reads it as an argument, so it is
     * built while retrofit is being built. The responseHandler property returns this same handler.
     */
    private val c_app_network_response_StatusResponseHandler by lazy {
        StatusResponseHandler(c_app_lanlanor_PushEvents, webViewLauncher, c_app_analytics5_AnalyticsTracker, Provider { c_app_hosts_CurrentHostGetter }, c_app_push3_PushAnalytics)
    }

    // ---- DriverComponent members ----
    override fun settingsStore(): app.autoassign2.AutoAssignFilterViewModel = c_app_autoassign2_AutoAssignFilterViewModel
    /**
     * The refreshers returned in this group are new on each call, over the one
     * OrganizationActionsRepository and, for most of them, the one OrganizationSync.
     */
    override fun getLocationProvider(): app.car.model.OrganizationSync = c_app_car_model_OrganizationSync
    override fun getPriorityRepository(): app.organization2.ListRefresher = app.organization2.ListRefresher(c_app_organization2_OrganizationActionsRepository)
    override fun getConfigProvider(): app.car.model.MemoryOrganizationSource = app.car.model.MemoryOrganizationSource(c_app_car_model_CachedDriverInfo)
    override fun getSettingsRepository(): app.organization2.RemoteRefresher = app.organization2.RemoteRefresher(c_app_organization2_OrganizationActionsRepository, c_app_car_model_OrganizationSync)
    // The organization screens' dependencies (app.inject.organization.OrganizationDependencies)
    override fun getSendRequestAllAutoToOrganization(): app.organization2.RepositoryRefresher = app.organization2.RepositoryRefresher(c_app_organization2_OrganizationActionsRepository, c_app_car_model_OrganizationSync)
    override fun getSendRequestToOrganization(): app.organization2.PairedRefresher = app.organization2.PairedRefresher(c_app_organization2_OrganizationActionsRepository, c_app_car_model_OrganizationSync)
    override fun getFeatureFlags(): app.organization2.DriverInfoRefresher = app.organization2.DriverInfoRefresher(c_app_organization2_OrganizationActionsRepository, c_app_car_model_OrganizationSync)
    override fun getRefuseOfWorkWithOrganization(): app.organization2.DriverInfoQueryRefresher = app.organization2.DriverInfoQueryRefresher(c_app_organization2_OrganizationActionsRepository, c_app_car_model_OrganizationSync)
    /**
     * A new ReplenishNavigator on each call. DeeplinkRouter calls this once when it is built and
     * keeps that instance.
     */
    override fun getReplenishFeature(): app.replenish.ReplenishFeature = app.navigation3.ReplenishNavigator()
    override fun getUserProfile(): CurrencySymbolReader = c_app_currency_CurrencySymbolReader
    override fun getWebApi(): WebViewLauncher = webViewLauncher
    override fun getTaskApi(): ShownNotificationCodes = c_app_notifications2_ShownNotificationCodes
    override fun getSessionService(): PushEvents = c_app_lanlanor_PushEvents
    /**
     * getDriverSettings() and getDeeplinkFeature() both return ActivityUriResolver, which is built
     * over the one DeeplinkRouter.
     */
    override fun getDriverSettings(): DeeplinkFeature = c_app_navigation3_ActivityUriResolver
    override fun accountRepository(): AccountRepository = c_account_AccountRepository
    override fun activityHelper(): ActivityHelper = c_voip_VoIpActivityMatcher
    override fun analyticsSession(): RepositoryHolder = c_app_data_wrapper_RepositoryHolder
    override fun analyticsSource(): EventTracker = c_app_analytics5_AnalyticsTracker
    override fun cacheStore(): CacheStore = cacheStoreInstance
    override fun calsavoApi(): CalsavoApi = c_api_remote_CalsavoApi
    override fun calsavoOnboardingRepository(): CalsavoOnboardingRepository = c_app_remoteconfig_CalsavoOnboardingRepository
    override fun calsavoUpgradeTypesRepository(): CalsavoUpgradeTypesRepository = c_app_remoteconfig_CalsavoUpgradeTypesRepository
    override fun cameraPermissionFeature(): CameraPermissionFeature = c_app_navigation3_CameraPermissionNavigator
    override fun cancelOrderFeature(): CancelOrderFeature = c_app_navigation3_CancelOrderNavigator
    override fun chatSettings(): ChatSettings = c_app_settings_ChatSettings
    override fun citySettings(): CitySettings = c_app_settings_CitySettings
    override fun commandScheduler(): CommandScheduler = c_app_scheduler_CommandScheduler
    override fun configSource(): FilterRepository = c_air_FilterRepository
    override fun context(): android.content.Context = application
    /**
     * The component returns itself: through one of its parents it is a ContextProvider, and
     * getMapContextProvider() does the same.
     */
    override fun contextProvider(): ContextProvider = this
    override fun coroutineScope(): kotlinx.coroutines.CoroutineScope = appScope
    override fun countDownController(): CountDownController = c_countdown_CountDownController
    override fun currentNameHolder(): CurrentNameHolder = c_app_state_CurrentNameHolder
    override fun disableKeepScreenOn(): DisableKeepScreenOn = c_app_repository2_DisableKeepScreenOn
    override fun disableReversedButtonsUseCase(): DisableReversedButtonsUseCase = c_app_dialogs_reversed_DisableReversedButtonsUseCase
    override fun displayFlagDisabler(): DisplayFlagDisabler = c_app_organization_DisplayFlagDisabler
    override fun displayFlagEnabler(): DisplayFlagEnabler = c_app_organization_DisplayFlagEnabler
    override fun displayFlagFlow(): DisplayFlagFlow = c_app_organization_DisplayFlagFlow
    override fun displaySettings(): DisplaySettings = c_app_settings_DisplaySettings
    override fun driveActionController(): DriveActionController = c_app_order_actions_DriveActionController
    override fun driverController(): DriverController = c_app_driver2_DriverController
    override fun driverProfileApi(): DriverProfileApi = c_api_remote_DriverProfileApi
    override fun driverProfileRepository(): DriverProfileRepository = c_app_push_DriverProfileRepository
    override fun driverRepository(): DriverRepository = c_app_main_DriverRepository
    override fun driverSessionManager(): DriverSessionManager = c_air_DriverSessionManager
    override fun enableKeepScreenOn(): EnableKeepScreenOn = c_app_repository2_EnableKeepScreenOn
    override fun enableReversedButtonsUseCase(): EnableReversedButtonsUseCase = c_app_dialogs_reversed_EnableReversedButtonsUseCase
    override fun errorReporter(): AppConfig = appConfigInstance
    override fun eventTracker(): EventTracker = c_app_analytics5_AnalyticsTracker
    override fun feedbackRepository(): FeedbackRepository = c_feedback_FeedbackRepository
    override fun feedbackTypesUseCase(): FeedbackTypeRepository = c_feedback_FeedbackTypeRepository
    override fun filterRepository(): FilterRepository = c_air_FilterRepository
    override fun flagClearer(): FlagClearer = c_app_provider4_FlagClearer
    override fun flagObserver(): FlagObserver = c_app_provider4_FlagObserver
    override fun flagSetter(): FlagSetter = c_app_provider4_FlagSetter
    override fun foregroundNotificationController(): ForegroundNotificationController = c_foreground_ForegroundNotificationController
    override fun get(): KeepScreenOnCallbacks = c_app_order_provider_KeepScreenOnCallbacks
    override fun getAccount(): EventTracker = c_app_analytics5_AnalyticsTracker
    override fun getAccountRepository(): AccountRepository = c_account_AccountRepository
    override fun getAccountService(): EventTracker = c_app_analytics5_AnalyticsTracker
    override fun getActivityCallbacks(): ActivityCallbacks = c_app_hooks_InAppUpdateManager
    override fun getActivityHelper(): ActivityHelper = c_voip_VoIpActivityMatcher
    override fun getApiClient(): CallsignGetter = c_app_callsign_CallsignRepositoryImpl
    override fun getApkConfiguration(): AppConfig = appConfigInstance
    override fun getAppConfig(): AppConfig = appConfigInstance
    override fun getApplicationHolder(): DriverController = c_app_driver2_DriverController
    /**
     * Returns the held factory. It is built over Providers for the order actions invoker, cancel
     * repository, tracker, price details cache, message channels and arrival time calculator.
     */
    override fun getAssignedOrderController(): AssignedOrderController.Factory = c_AssignedOrderController_Factory
    /**
     * Each call builds a new AutoAssignFiltersNavigator with a new AutoAdvertisingSettings.
     * getRouter(), routerSource(), sessionStore(), intercityAutoAssignFiltersFeature() and
     * autoAssignFiltersFeature() all call this, so each caller gets its own navigator over the
     * shared parameters.
     */
    override fun getAutoAssignFiltersFeature(): AutoAssignFiltersFeature = app.navigation3.AutoAssignFiltersNavigator(autoassign.AutoAdvertisingSettings(c_app_memory_FbParameterRepositoryImpl))
    override fun getBinding(): ActivityLifecycleTracker = c_app_contracts_ActivityLifecycleTracker
    override fun getBooleanFlagStore(): BooleanFlagStore = c_app_notifications2_BooleanFlagStore
    override fun getCacheApi(): PushEvents = c_app_lanlanor_PushEvents
    override fun getCacheStore(): CacheStore = cacheStoreInstance
    override fun getCityController(): LiveDataHolder = c_app_state2_LiveDataHolder
    override fun getCommandInvoker(): CommandScheduler = c_app_scheduler_CommandScheduler
    override fun getCommandScheduler(): CommandScheduler = c_app_scheduler_CommandScheduler
    override fun getConfigService(): GetSession = c_app_auth_session_GetSession
    override fun getCoroutineDispatchers(): DriverIdProvider = c_app_driverid_FallbackDriverIdRepository
    override fun getCountDownController(): CountDownController = c_countdown_CountDownController
    override fun getCounterLocalRepository(): CounterLocalRepository = c_app_local_CounterLocalRepository
    override fun getCurrentCityMapChanges(): OfflineMapWatcher = c_app_state2_OfflineMapWatcher
    override fun getCurrentNameHolder(): CurrentNameHolder = c_app_state_CurrentNameHolder
    override fun getCurrentScreenRepository(): CurrentNameHolder = c_app_state_CurrentNameHolder
    override fun getDeeplinkFeature(): DeeplinkFeature = c_app_navigation3_ActivityUriResolver
    override fun getDefaultSettings(): GetDefaultSettings = c_app_settings5_GetDefaultSettings
    override fun getDeviceRegistry(): InAppUpdateSnackStateRepository = c_inappupdate_InAppUpdateSnackStateRepository
    override fun getDismissibleTimerState(): DismissibleTimerState = c_app_timer2_DismissibleTimerState
    override fun getDispatchers(): OrderInfoStore = orderInfoStoreInstance
    override fun getDnsProvider(): DohHttpClient = c_app_network_doh_DohHttpClient
    override fun getDriverController(): DriverController = c_app_driver2_DriverController
    override fun getDriverSessionManager(): DriverSessionManager = c_air_DriverSessionManager
    override fun getDriverStateRepository(): DriverStateLocalRepository = c_app_local_DriverStateLocalRepository
    override fun getEventTracker(): EventTracker = c_app_analytics5_AnalyticsTracker
    override fun getFareRules(): ReversedButtonsLocalRepository = c_app_dialogs_reversed_ReversedButtonsLocalRepository
    override fun getFileUploader(): FileUploader = c_app_upload_FileUploader2
    override fun getFilterRepository(): FilterRepository = c_air_FilterRepository
    override fun getFilterSource(): FilterRepository = c_air_FilterRepository
    override fun getGeoService(): DriverStatusRepository = driverStatusRepository
    override fun getHaCache(): FilterRepository = c_air_FilterRepository
    override fun getHaPush(): DriverStateUseCase = c_air_DriverStateUseCase
    override fun getInAppReviewDelegate(): InAppReviewLauncher = c_inappreview_InAppReviewLauncher
    override fun getInAppReviewLauncher(): InAppReviewLauncher = c_inappreview_InAppReviewLauncher
    override fun getItemStore(): ItemStore = itemStoreInstance
    override fun getItemsHolder(): ItemsHolder = c_app_timer2_ItemsHolder
    override fun getLegacyCoreContract(): LegacyCoreContract = locationSource
    override fun getLiveDataHolder(): LiveDataHolder = c_app_state2_LiveDataHolder
    override fun getLocationAccess(): LocationAccess = c_app_location_PermissionResultHandler
    override fun getLocationFilter(): LocationFilter = c_app_location4_LocationValidator
    /**
     * A new text recognizer on each call. getRoutingStore() and getUriPicker() do the same with
     * FaceDetector and BlockTextRecognizer, while MlWarmUp in getFilters() receives factories that
     * build their own.
     */
    override fun getLocationRepository(): UriResolverOne = app.ml.model.ConfidenceTextRecognizer()
    override fun getLocationThemeController(): LocationThemeController = c_app_location_theme_LocationThemeController
    override fun getLogger(): PushEvents = c_app_lanlanor_PushEvents
    override fun getMainScreenRouter(): DriverRepository = c_app_main_DriverRepository
    override fun getMapContextProvider(): ContextProvider = this
    override fun getMapFilesAnalytics(): AccountRepository = c_account_AccountRepository
    override fun getMapProvider(): MapProvider = c_app_analytics4_UserInfoReporter
    override fun getMapSourceInteractor(): OfflineMapSourceInteractor = c_app_offlinemaps_OfflineMapSourceInteractor
    override fun getMapStyleRepository(): MapStyleRepository = c_app_map_MapStyleRepository
    override fun getMenuActionHandler(): MenuActionHandler = c_app_navigation3_MenuNavigator
    override fun getMessageApi(): MessageApi = c_api_remote_MessageApi
    override fun getMessageHandler(): ToolingInterceptor = c_app_networklog_NetworkLogInterceptor
    override fun getNavigator(): PanicApi = c_api_remote_PanicApi
    override fun getNetworkApi(): EventTracker = c_app_analytics5_AnalyticsTracker
    override fun getNetworkClient(): CancelOrderFeature = c_app_navigation3_CancelOrderNavigator
    override fun getNetworkModule(): ImageVerificationRulesLoader = c_app_remoteconfig_ImageVerificationRulesLoader
    override fun getNotificationStatusChecker(): NotificationStatusChecker = c_app_systemnotification_NotificationStatusChecker
    override fun getOfflineMapSourceInteractor(): OfflineMapSourceInteractor = c_app_offlinemaps_OfflineMapSourceInteractor
    override fun getOfflineMapWatcher(): OfflineMapWatcher = c_app_state2_OfflineMapWatcher
    override fun getOrderAddressApi(): OrderAddressApi = c_app_remote_api_OrderAddressApi
    override fun getOrderApi(): OrderApi = c_app_remote_api_OrderApi
    override fun getOrderInfoStore(): OrderInfoStore = orderInfoStoreInstance
    override fun getOrderStateStore(): MessageChannels = messageChannels
    override fun getOrders(): DismissibleTimerState = c_app_timer2_DismissibleTimerState
    override fun getPhotoStore(): CameraPermissionFeature = c_app_navigation3_CameraPermissionNavigator
    override fun getProfileStore(): OrganizationPreferences = c_app_organization_OrganizationPreferences
    override fun getPushHandler(): PushHandler = c_app_push3_PushHandler
    /** What GooglePushService hands each push and token to: reports, saves and shows the push, adds hosts, restores the SIP account. */
    private val c_app_push3_PushHandler by lazy {
        // Built on the first getPushHandler(). hostListSaver() is called once here, so the handler
        // keeps that one saver. AccountRestorer is built over the same VoIP account pair whose
        // memory half attachApp observes, which is how a restored account reaches the SIP line.
        // The notification builder is a Provider, resolved on its first get().
        app.push3.PushHandler(appScope, c_app_push_PushMessageInteractor, c_app_lanlanor_PushEvents,
            voip.account.AccountRestorer(c_voip_account_AccountRepository, c_voip_account_AccountMemoryRepository), hostListSaver(),
            javax.inject.Provider { c_com_priravik_driver_feature_notifications_PushNotificationBuilder }, c_app_push3_PushAnalytics)
    }
    override fun getPushNotificationBuilder(): PushNotificationBuilder = c_com_priravik_driver_feature_notifications_PushNotificationBuilder
    override fun getQuotes(): SystemNotificationsFeature = c_app_navigation3_SystemNotificationsNavigator
    override fun getRemoteConfig(): OrganizationApi = c_api_remote_OrganizationApi
    override fun getResourceManager(): CounterLocalRepository = c_app_local_CounterLocalRepository
    override fun getRouteApi(): SystemNotificationsRepository = c_app_remoteconfig_SystemNotificationsRepository
    override fun getRouteCache(): OrderInfoStore = orderInfoStoreInstance
    override fun getRouteMapper(): DriverSessionManager = c_air_DriverSessionManager
    override fun getRouteStore(): OrderRepository = c_air_OrderRepository
    override fun getRoutingStore(): UriHandler = app.ml.model.FaceDetector()
    override fun getSchedulers(): SessionFlow = c_app_auth_session_SessionFlow
    override fun getScreenAfterLaunchUseCase(): ScreenAfterLaunchFeatureFlag = c_com_priravik_tooling_screen_after_launch_api_ScreenAfterLaunchFeatureFlag
    override fun getSessionFlow(): SessionFlow = c_app_auth_session_SessionFlow
    override fun getSessionSource(): OnboardingsAutoLoader = c_app_remoteconfig_OnboardingsAutoLoader
    override fun getSessionTimer(): SessionTimer = c_app_session2_SessionTimer
    override fun getSettings(): WaypointNavigator = c_app_navigation3_PickAddressNavigator
    override fun getSettingsApi(): OrderApi = c_app_remote_api_OrderApi
    override fun getSettingsStorage(): ScopeHolder = c_app_camera_ScopeHolder
    override fun getSharedIntercityApi(): SharedIntercityApi = c_app_remote_api_SharedIntercityApi
    override fun getShownNotificationCodes(): ShownNotificationCodes = c_app_notifications2_ShownNotificationCodes
    override fun getStatusPanelState(): OrderStatusPanel = c_com_priravik_driver_feature_order_statuspanel_state_OrderStatusPanelState
    /**
     * A new view model on each call, each over the same status panel state;
     * orderStatusPanelViewModel() calls this.
     */
    override fun getStatusPanelViewModel(): OrderStatusPanelViewModel = OrderStatusPanelViewModel(c_com_priravik_driver_feature_order_statuspanel_state_OrderStatusPanelState)
    override fun getSuspendAction(): SuspendAction = c_app_cache_baseid_BaseIdRepository
    override fun getSystemNotificationsFeature(): SystemNotificationsFeature = c_app_navigation3_SystemNotificationsNavigator
    override fun getSystemParameterSource(): SystemParameterSource = c_app_memory_FbParameterRepositoryImpl
    override fun getTaximeterConfig(): NotificationLocalStore = c_app_notifications2_NotificationLocalStore
    override fun getThemeController(): LocationThemeController = c_app_location_theme_LocationThemeController
    override fun getThemeRepository(): ThemeRepository = c_app_providers_settings_ThemeRepository
    override fun getTimeSource(): OrderInfoStore = orderInfoStoreInstance
    override fun getTypeCountSource(): TypeCountSource = c_app_typecount_TypeCountSource
    override fun getTypeDao(): TypeDao = c_app_typecount_TypeDao
    override fun getUriPicker(): UriPicker = app.ml.model.BlockTextRecognizer()
    override fun getUseCases(): SharedIntercityApi = c_app_remote_api_SharedIntercityApi
    override fun getUserActivityTracker(): SessionTimer = c_app_session2_SessionTimer
    override fun getUserInfoAnalytics(): MapProvider = c_app_analytics4_UserInfoReporter
    override fun getValidator(): LegacyCoreContract = locationSource
    override fun getVoiceController(): VoiceManager = c_app_driver_location_VoiceManager
    override fun getVoiceManager(): VoiceManager = c_app_driver_location_VoiceManager
    override fun getVoipFeature(): ActivityHelper = c_voip_VoIpActivityMatcher
    override fun getWaypointNavigator(): WaypointNavigator = c_app_navigation3_PickAddressNavigator
    override fun getWaypointRepository(): WaypointRepository = c_app_push_WaypointRepository
    override fun inAppReviewLauncher(): InAppReviewLauncher = c_inappreview_InAppReviewLauncher
    override fun intercityOrderInteractor(): IntercityOrderInteractor = c_app_push_IntercityOrderInteractor
    override fun itemFlowBuilder(): ItemFlowBuilder = c_app_fontscale_ItemFlowBuilder
    override fun languageLoader(): LanguageLoader = languageLoader
    override fun languageSettings(): LanguageSettings = c_app_settings_LanguageSettings
    override fun languageUpdater(): LanguageUpdater = c_com_priravik_current_language_CurrentLanguageSource
    override fun liveDataHolder(): LiveDataHolder = c_app_state2_LiveDataHolder
    override fun locationAccess(): LocationAccess = c_app_location_PermissionResultHandler
    override fun locationFilter(): LocationFilter = c_app_location4_LocationValidator
    override fun locationThemeController(): LocationThemeController = c_app_location_theme_LocationThemeController
    override fun mapProvider(): MapProvider = c_app_analytics4_UserInfoReporter
    override fun mapStyleRepository(): MapStyleRepository = c_app_map_MapStyleRepository
    override fun menuActionHandler(): MenuActionHandler = c_app_navigation3_MenuNavigator
    override fun messageChannels(): MessageChannels = messageChannels
    override fun navigatorLookup(): NavigatorLookup = c_app_push_NavigatorLookup
    override fun navigatorSettings(): NavigatorSettings = c_app_settings_NavigatorSettings
    override fun networkComponent(): EventTracker = c_app_analytics5_AnalyticsTracker
    override fun networkSettings(): NetworkSettings = c_app_component_NetworkSettings
    override fun nextOrderCache(): NextOrderCache = c_nextorder_NextOrderCache
    override fun nextOrderTimer(): NextOrderTimer = c_nextorder_NextOrderTimer
    override fun observeReversedButtonsUseCase(): ObserveReversedButtonsUseCase = c_app_dialogs_reversed_ObserveReversedButtonsUseCase
    override fun offlineMapSettings(): OfflineMapSettings = c_app_settings_OfflineMapSettings
    override fun offlineMapSourceInteractor(): OfflineMapSourceInteractor = c_app_offlinemaps_OfflineMapSourceInteractor
    override fun offlineMapWatcher(): OfflineMapWatcher = c_app_state2_OfflineMapWatcher
    override fun offlineMapsDelegate(): OfflineMapsDelegate = c_app_offlinemaps_OfflineMapsDelegate
    override fun orderActionsInvoker(): OrderActionsInvoker = c_com_priravik_driver_feature_commandinvoker_OrderActionsInvoker
    override fun orderCache(): NextOrderCache = c_nextorder_NextOrderCache
    override fun orderDataSource(): IntercityOrderInteractor = c_app_push_IntercityOrderInteractor
    override fun orderTimer(): NextOrderTimer = c_nextorder_NextOrderTimer
    override fun ordersCompactChecker(): OrdersCompactChecker = c_app_orders2_OrdersCompactChecker
    override fun ordersCompactFlowProvider(): OrdersCompactFlowProvider = c_app_orders2_OrdersCompactFlowProvider
    override fun ordersCompactResetter(): OrdersCompactResetter = c_app_orders2_OrdersCompactResetter
    override fun ordersCompactSetter(): OrdersCompactSetter = c_app_orders2_OrdersCompactSetter
    override fun organizationLabelFlow(): OrganizationLabelFlow = c_app_toolbar_OrganizationLabelFlow
    override fun parametersRefresher(): ParametersRefresher = c_app_memory_ParametersRefresherImpl
    override fun pelteDorCallbacks(): android.app.Application.ActivityLifecycleCallbacks = c_app_peltedor_PelteDorCallbacks
    override fun permissionAnalytics(): PermissionAnalytics = c_permission_flow_PermissionAnalytics
    override fun photoRequirementsFetcher(): PhotoRequirementsFetcher = c_app_di6_PhotoRequirementsFetcher
    override fun preferenceRepository(): PreferenceRepository = c_app_repository2_PreferenceRepository
    override fun pushEvents(): PushEvents = c_app_lanlanor_PushEvents
    /**
     * A new factory on each call. Its inputs are Providers, so the driver status, the announcement
     * API, the current order, IntegerQuery and the preferences are resolved on get(), and a new
     * AlreadyComingTracker is built at each get().
     */
    override fun arrivalNotificationViewModelFactory(): com.priravik.driver.feature.main.ArrivalNotificationViewModel.Factory = com.priravik.driver.feature.main.DelegatingFactory(app.main.MainViewModelProvider.create(Provider { driverStatusRepository }, Provider { c_api_remote_AnnouncementChatApi }, Provider { orderInfoStoreInstance }, Provider { c_app_provider2_IntegerQuery }, Provider { app.orders.events.AlreadyComingTracker(c_app_analytics5_AnalyticsTracker) }, Provider { preferencesStore }))
    /**
     * A new SessionAuthorizer on each call, over the held CommonArgumentsBuilder and
     * LoginRepository; the trailing lambda gives it HostSelector when it asks.
     */
    override fun sessionAuthorizer(): SessionAuthorizer = SessionAuthorizer(c_app_auth_session_CommonArgumentsBuilder, c_app_auth_session_LoginRepository) { c_app_hosts_HostSelector }
    override fun sessionController(): SessionController = c_app_driver2_SessionController
    override fun sessionLogin(): SessionLogin = c_app_auth_session_SessionLogin
    override fun sessionSource(): PushEvents = c_app_lanlanor_PushEvents
    override fun sessionTimer(): SessionTimer = c_app_session2_SessionTimer
    override fun setSystemNotificationsUseCase(): SetSystemNotificationsUseCase = c_app_settings4_SetSystemNotificationsUseCase
    override fun settingsSource(): DismissibleTimerState = c_app_timer2_DismissibleTimerState
    override fun sharedIntercityApi(): SharedIntercityApi = c_app_remote_api_SharedIntercityApi
    override fun shimmerFlowProvider(): ShimmerFlowProvider = c_app_shimmer_ShimmerFlowProvider
    override fun shimmerResetter(): ShimmerResetter = c_app_shimmer_ShimmerResetter
    override fun shimmerSetter(): ShimmerSetter = c_app_shimmer_ShimmerSetter
    override fun soundManager(): SoundManager = c_app_driver_location_SoundManager
    override fun soundUriResolver(): SoundUriResolver = c_sound_SoundUriResolver
    override fun statusPanelSettingsReader(): StatusPanelSettingsReader = c_statuspanel_StatusPanelSettingsReader
    override fun strategySelector(): SoundManager = c_app_driver_location_SoundManager
    override fun systemNotificationsFeature(): SystemNotificationsFeature = c_app_navigation3_SystemNotificationsNavigator
    override fun systemParameterSource(): SystemParameterSource = c_app_memory_FbParameterRepositoryImpl
    override fun themeFlowSource(): ThemeFlowSource = c_app_providers_settings_ThemeFlowSource
    override fun themeRepository(): ThemeRepository = c_app_providers_settings_ThemeRepository
    override fun topUpMethodsFetcher(): TopUpMethodsFetcher = c_app_di6_TopUpMethodsFetcher
    override fun typesRepository(): TypesRepository = c_app_di6_TypesRepository
    override fun uploadStateRepository(): UploadStateRepository = c_com_priravik_driver_feature_fileuploader_UploadStateRepository
    override fun vibrationDisabler(): VibrationDisabler = c_app_vibration_VibrationDisabler
    override fun vibrationEnabler(): VibrationEnabler = c_app_vibration_VibrationEnabler
    override fun vibrationFlowProvider(): VibrationFlowProvider = c_app_vibration_VibrationFlowProvider
    override fun voiceManager(): VoiceManager = c_app_driver_location_VoiceManager
    override fun voipDisabler(): VoipDisabler = c_app_network_builder_VoipDisabler
    override fun voipEnabler(): VoipEnabler = c_app_network_builder_VoipEnabler
    override fun voipFeature(): ActivityHelper = c_voip_VoIpActivityMatcher
    override fun voipFlow(): VoipFlow = c_app_network_builder_VoipFlow
    override fun waypointNavigator(): WaypointNavigator = c_app_navigation3_PickAddressNavigator
    override fun webContext(): WebViewLauncher = webViewLauncher
    /**
     * The order chat navigator is the AddressActionListener here. getChatListRouter() returns it
     * through this property, and PushMessageFactory holds the same instance.
     */
    override val addressActionListener: AddressActionListener get() = c_app_navigation3_OrderChatNavigator
    private val c_app_navigation3_OrderChatNavigator by lazy { app.navigation3.OrderChatNavigator() }
    override val addressWaypointUpdater: AddressWaypointUpdater get() = c_app_orderaddress_AddressWaypointUpdater
    override val alarmController: AlarmController get() = c_com_priravik_driver_ui_controls_AlarmController
    override val autoArrivalState: AutoArrivalState get() = c_solnelio_AutoArrivalState
    override val cancelUseCase: PushMessageInteractor get() = c_app_push_PushMessageInteractor
    override val currentOrder: NextOrderCache get() = c_nextorder_NextOrderCache
    override val currentOrderRepository: OrderInfoStore get() = orderInfoStoreInstance
    override val dismissFeature: PushEvents get() = c_app_lanlanor_PushEvents
    override val driveActionController: DriveActionController get() = c_app_order_actions_DriveActionController
    override val editOrderLauncher: EditOrderLauncher get() = c_app_navigation3_OptionsEditNavigator
    override val editRouteFeature: EditRouteFeature get() = app.navigation3.EditRouteNavigator()
    override val farFinishTracker: FarFinishTracker get() = c_app_order3_FarFinishTracker
    override val interactor: PushMessageInteractor get() = c_app_push_PushMessageInteractor
    override val modalLauncher: ModalLauncher get() = c_app_navigation3_EditDelayNavigator
    override val moneyTransferToClientFeature: MoneyTransferToClientFeature get() = c_app_navigation3_MoneyTransferToClientNavigator
    override val navigatorLookup: NavigatorLookup get() = c_app_push_NavigatorLookup
    override val nextOrderHandler: NextOrderHandler get() = c_nextorder_NextOrderCoordinator
    override val notifier: EventTracker get() = c_app_analytics5_AnalyticsTracker
    override val offerNotifications: PushNotificationBuilder get() = c_com_priravik_driver_feature_notifications_PushNotificationBuilder
    override val orderActionsInvoker: OrderActionsInvoker get() = c_com_priravik_driver_feature_commandinvoker_OrderActionsInvoker
    override val orderCompletionTracker: OrderCompletionTracker get() = c_app_order3_OrderCompletionTracker
    override val orderEvents: SoundManager get() = c_app_driver_location_SoundManager
    override val orderStatusTracker: OrderChainAnalytics get() = c_nextorder_OrderChainAnalytics
    override val orderTracker: OrderTracker get() = c_app_analytics_OrderTracker
    override val permissionChecker: CancelOrderFeature get() = c_app_navigation3_CancelOrderNavigator
    override val pickNavigator: FeedbackDialogs get() = c_app_navigation3_PickNavigator
    override val pushEvents: PushEvents get() = c_app_lanlanor_PushEvents
    override val responseHandler: StatusResponseHandler get() = c_app_network_response_StatusResponseHandler
    override val scope: kotlinx.coroutines.CoroutineScope get() = appScope
    override val sessionController: SessionController get() = c_app_driver2_SessionController
    override val soundManager: SoundManager get() = c_app_driver_location_SoundManager
    override val soundPlayer: SoundPlayer get() = c_audio_SoundPlayer
    override val tokenStore: PushTokenManager get() = c_app_push3_PushTokenManager
    /**
     * Evaluated on every read: StatusPanelSettingsReader.read() is called again each time, so
     * nothing is cached here between reads.
     */
    override val uiTheme: StatusPanelFlag get() = c_statuspanel_StatusPanelSettingsReader.read()
    override val urlApi: UrlApi get() = c_api_remote_UrlApi
    /**
     * Not lazy: a WebViewNavigator is created in the constructor. Retrofit's converters,
     * StatusResponseHandler and the web members (getWebApi, getWebClient, webContext,
     * getWebNavigator, webViewLauncher()) all hold this one instance.
     */
    override val webViewLauncher: WebViewLauncher = app.navigation3.WebViewNavigator()

    // The members that DriverComponent's parents declare under clashing names, settled on one name
    // per type (see the parents), and the rest of ControlsComponent, FileUploadService, the
    // next-order offer and the screens' dependency interfaces.
    private val c_app_analytics4_InPlaceOrderReporter: InPlaceOrderReporter by lazy { InPlaceOrderReporter(c_app_analytics5_AnalyticsTracker, orderInfoStoreInstance) }
    private val c_app_ordertimer2_ObservedTimer: ObservedTimer by lazy { ObservedTimer(c_app_provider2_TimerFlowSource) }
    private val c_app_analytics_PlusAddTracker: PlusAddTracker by lazy { PlusAddTracker(c_app_analytics5_AnalyticsTracker) }
    private val c_app_timer2_StateHolder: StateHolder by lazy { StateHolder() }
    /** The backend's HTTP client (DNS over HTTPS, the request interceptors, the token refresh). */
    private val c_app_network_doh_DohHttpClient: DohHttpClient by lazy {
        // The backend client. Its arguments are, in order: the base client, the string config
        // provider, then the network-state, API request, unique-key, signature, network-log and
        // HTTP logging interceptors, the error logger, the token authenticator and the config. The
        // authenticator gets sessionLogin() and sessionController() through Providers. Both of
        // those need objects built over retrofit, and retrofit is being built on top of this
        // client, so resolving them here would start retrofit's initializer again before it had
        // finished.
        DohHttpClient(
            application,
            okHttpClient,
            c_remoteconfig_RepositoryStringConfigProvider,
            c_app_network_NetworkStateInterceptor,
            c_app_network_ApiRequestInterceptor,
            c_app_network_UniqueKeyInterceptor,
            c_app_network_SignatureInterceptor,
            c_app_networklog_NetworkLogInterceptor,
            c_okhttp3_logging_HttpLoggingInterceptor,
            c_app_network_RequestErrorLogger,
            app.auth.RefreshTokenAuthenticator(
                c_app_auth_SignatureTokenGenerator,
                c_network_NetworkArgumentsProvider,
                messageChannelsStore,
                javax.inject.Provider { sessionLogin() },
                javax.inject.Provider { sessionController() },
            ),
            appConfigInstance,
        )
    }
    /**
     * OfflineMapRepository uses c_app_network_doh_DohHttpClient directly instead of a Retrofit
     * proxy. OfflineMapSourceInteractor, OfflineMapsDelegate and storageSpaceChecker() share this
     * manager.
     */
    private val c_app_offlinemaps2_OfflineMapManager: app.offlinemaps2.OfflineMapManager by lazy {
        app.offlinemaps2.OfflineMapManager(
            application,
            c_com_priravik_driver_feature_notifications_NotificationHelper,
            appConfigInstance,
            preferencesManager,
            app.offlinemaps2.OfflineMapRepository(application, appConfigInstance, c_app_network_doh_DohHttpClient),
        )
    }
    /**
     * Built over the manager and preferencesManager. getMapSourceInteractor(),
     * getOfflineMapSourceInteractor() and offlineMapSourceInteractor() return it, and
     * AuthAnalytics, SettingsExporter and OfflineMapsDelegate take it too.
     */
    private val c_app_offlinemaps_OfflineMapSourceInteractor: OfflineMapSourceInteractor by lazy {
        OfflineMapSourceInteractor(c_app_offlinemaps2_OfflineMapManager, preferencesManager)
    }
    private val c_app_navigation3_SystemNotificationsNavigator by lazy { app.navigation3.SystemNotificationsNavigator() }
    private val c_app_navigation3_OnboardingWizardNavigator by lazy { app.navigation3.OnboardingWizardNavigator() }
    private val c_app_navigation3_CameraPermissionNavigator by lazy { app.navigation3.CameraPermissionNavigator(application) }
    private val c_app_navigation3_EditDelayNavigator by lazy { app.navigation3.EditDelayNavigator() }
    private val c_app_navigation3_MoneyTransferToClientNavigator by lazy { app.navigation3.MoneyTransferToClientNavigator() }
    private val c_app_navigation3_PickNavigator by lazy { app.navigation3.PickNavigator() }
    private val c_app_navigation3_FeedbackNavigator by lazy { app.navigation3.FeedbackNavigator() }
    private val c_app_navigation3_PhotoReviewNavigator by lazy { app.navigation3.PhotoReviewNavigator() }
    private val c_app_navigation3_CancelOrderNavigator by lazy { app.navigation3.CancelOrderNavigator() }
    /**
     * Coil.imageLoader(application) returns Coil's process-wide loader, the same one
     * DriverController and getImageLoader() get. SoundManager and UriRepository are Providers,
     * resolved on first get(); the offer notification manager and the voice message player are
     * held lazies, so building this builder builds them.
     */
    private val c_com_priravik_driver_feature_notifications_PushNotificationBuilder: PushNotificationBuilder by lazy {
        PushNotificationBuilder(application, appScope, coil.Coil.imageLoader(application), Analytics(c_app_analytics5_AnalyticsTracker),
            app.navigation3.NotificationsNavigator(), c_app_navigation3_CancelOrderNavigator, appConfigInstance,
            c_app_push2_VoiceMessagePlayer, c_app_push2_OfferNotificationManager,
            javax.inject.Provider { c_app_driver_location_SoundManager }, javax.inject.Provider { c_app_media_UriRepository })
    }
    private val c_app_ml_model_ClassifierImpl: ClassifierImpl by lazy { ClassifierImpl() }
    private val c_sim_SimManager: SimManager by lazy { SimManager(application) }
    private val c_com_priravik_next_order_NextOrderNotifier: NextOrderNotifier by lazy { NextOrderNotifier(application, c_com_priravik_driver_feature_notifications_NotificationHelper) }
    private val c_app_driver_DriverStateRepository: app.driver.DriverStateRepository by lazy { app.driver.DriverStateRepository() }
    /**
     * Built with its own UploadFileApi proxy, the retrofit instance and getDnsProvider()
     * (DohHttpClient). It shares UploadStateRepository with uploadStateRepository(), the
     * repository property and the session's FileUploadStopper.
     */
    private val c_com_priravik_driver_feature_fileuploader_FileUploader2: com.priravik.driver.feature.fileuploader.FileUploader2 by lazy {
        com.priravik.driver.feature.fileuploader.FileUploader2(
            com.priravik.driver.feature.fileuploader.FileUploader(retrofit.create(UploadFileApi::class.java), retrofit, getDnsProvider()),
            c_com_priravik_driver_feature_fileuploader_UploadStateRepository,
        )
    }
    private val c_remote_RemoteRepository: remote.RemoteRepository by lazy { remote.RemoteRepository() }
    private val c_app_onboarding2_TariffSource: TariffSource by lazy { TariffSource() }
    private val c_app_driver_location_OrdersCompactUpdater: OrdersCompactUpdater by lazy { OrdersCompactUpdater(c_api_remote_FeedbackApi) }
    private val c_premium_PremiumActivationController: PremiumActivationController by lazy { PremiumActivationController() }
    private val c_orderstore_OrderStore: OrderStore by lazy { OrderStore() }
    /**
     * Each input is a dagger.internal.Factory lambda that runs on every get(). The VoipLoader,
     * callsignGetter() and LoginCodeProvider entries therefore build new objects per get(), while
     * the other entries return existing instances.
     */
    private val c_app_auth2_AuthAnalytics: AuthAnalytics by lazy {
        AuthAnalytics(
            application,
            c_app_analytics5_AnalyticsTracker,
            Factory { preferencesManager },
            Factory { app.network.builder.VoipLoader(c_app_network_builder_VoipRepository, c_app_network_builder_VoipSetting) },
            Factory { offlineMapSourceInteractor() },
            Factory { callsignGetter() },
            Factory { c_app_phone_PhoneRepository },
            Factory { app.logincode.LoginCodeProvider(app.logincode.LocalLoginCodeStore(preferencesStore), app.logincode.MemoryLoginCodeStore(cacheStoreInstance)) },
        )
    }
    override fun preferencesStore(): PreferenceMigrationStore = preferencesStore
    /**
     * This property and the cancelOrderFeature() function both resolve to
     * c_app_navigation3_CancelOrderNavigator, which is also permissionChecker and
     * getNetworkClient().
     */
    override val cancelOrderFeature: CancelOrderFeature get() = cancelOrderFeature()
    override val driverRepository: DriverRepository get() = c_app_main_DriverRepository
    override fun orderTracker(): OrderTracker = c_app_analytics_OrderTracker
    override fun getSessionRouter(): app.driver.DriverStateRepository = c_app_driver_DriverStateRepository
    override fun getRouter(): AutoAssignFiltersFeature = getAutoAssignFiltersFeature()
    override val analytics: EventTracker get() = c_app_analytics5_AnalyticsTracker
    override val completeOrderFeature: CompleteOrderFeature get() = c_app_navigation3_CompleteOrderNavigator
    override val inPlaceOrderReporter: InPlaceOrderReporter get() = c_app_analytics4_InPlaceOrderReporter
    override val orderCancelRepository: OrderCancelRepository get() = c_app_push_OrderCancelRepository
    /**
     * The locationTracker property returns ObservedTimer, while the locationTracker() function
     * further down returns a VisitedOrdersFlowProvider; Kotlin keeps a property and a function of
     * the same name apart.
     */
    override val locationTracker: ObservedTimer get() = c_app_ordertimer2_ObservedTimer
    override val appStateProvider: TimeWindowRepository get() = c_timewindow_TimeWindowRepository
    override fun orderOptionsAnalytics(): PlusAddTracker = c_app_analytics_PlusAddTracker
    override fun getOrderRepository(): OrderRepository = c_air_OrderRepository
    override fun getCurrencySymbolReader(): CurrencySymbolReader = c_app_currency_CurrencySymbolReader
    override fun getEventBus(): SystemParameterSource = c_app_memory_FbParameterRepositoryImpl
    override fun orderRepository(): CounterLocalRepository = c_app_local_CounterLocalRepository
    override val intercityOrderInteractor: IntercityOrderInteractor get() = c_app_push_IntercityOrderInteractor
    override val repository: UploadStateRepository get() = c_com_priravik_driver_feature_fileuploader_UploadStateRepository
    override fun getUploader(): com.priravik.driver.feature.fileuploader.FileUploader2 = c_com_priravik_driver_feature_fileuploader_FileUploader2
    override fun fileUploader(): com.priravik.driver.feature.fileuploader.FileUploader2 = c_com_priravik_driver_feature_fileuploader_FileUploader2
    override fun getSessionStore(): ChatListFragmentInjector = c_network_NetworkArgumentsProvider
    override fun getImageClassifier(): ImageClassifier = c_app_ml_model_ClassifierImpl
    override fun routerSource(): AutoAssignFiltersFeature = getAutoAssignFiltersFeature()
    override fun getPreferences(): CompleteOrderFeature = completeOrderFeature
    override fun getConfig(): SimManager = c_sim_SimManager
    override fun getStateHolder(): StateHolder = c_app_timer2_StateHolder
    override val ticker: NextOrderNotifier get() = c_com_priravik_next_order_NextOrderNotifier
    override val nextOrderTimer: NextOrderTimer get() = c_nextorder_NextOrderTimer
    override fun getShowTypeController(): OnboardingWizardEntry = c_app_navigation3_OnboardingWizardNavigator
    override fun menuBannerInjector(): MenuBannerInjector = c_app_push_MenuBannerInjector
    override fun analytics(): EventTracker = c_app_analytics5_AnalyticsTracker
    override fun getAuthRepository(): remote.RemoteRepository = c_remote_RemoteRepository
    override fun getTariffs(): TariffSource = c_app_onboarding2_TariffSource
    override fun ordersCompactUpdater(): OrdersCompactUpdater = c_app_driver_location_OrdersCompactUpdater
    override fun premiumActivationController(): PremiumActivationController = c_premium_PremiumActivationController
    override fun getOrderStore(): OrderStore = c_orderstore_OrderStore
    /**
     * Builds a new ArrivalTimeApi from ArrivalTimeApiModule on each call; arrivalTimeViewModel()
     * calls it for each view model.
     */
    override fun getArrivalTimeApi(): arrivaltime.ArrivalTimeApi = app.arrivaltime.di.ArrivalTimeApiModule.provideApi(retrofit)
    override fun authAnalytics(): AuthAnalytics = c_app_auth2_AuthAnalytics
    /**
     * Returns the login answer's applier, the same instance SessionLogin holds.
     */
    override fun sessionDataSetter(): Processor = c_app_driver_location_ResponseApplier

    /** DriverService.ServiceInjector: sets the service's injected fields (those it reads). */
    override fun inject(service: com.priravik.driver.service.DriverService) {
        // The Provider-based fields resolve on each get(). Because each Provider reads a lazy,
        // repeated gets still return the component's single instance. Fields set without a
        // Provider (the status reporter, the tracker, the current order, the validator and the
        // push factories) are built, if they do not exist yet, during this call.
        ServiceMembersInjector.injectSoundsControllerProvider(service, Provider { c_app_driver_location_SoundManager })
        ServiceMembersInjector.injectCommandInvokerProvider(service, Provider { c_app_scheduler_CommandScheduler })
        ServiceMembersInjector.injectAppEventProvider(service, Provider { c_app_handlers_RefreshTrigger })
        ServiceMembersInjector.injectOrderActionsInvokerProvider(service, Provider { c_com_priravik_driver_feature_commandinvoker_OrderActionsInvoker })
        ServiceMembersInjector.injectForegroundNotificationControllerProvider(service, Provider { c_foreground_ForegroundNotificationController })
        ServiceMembersInjector.injectMainScreenRouterProvider(service, Provider { c_app_lanlanor_PushEvents })
        ServiceMembersInjector.injectDriverStatusEvents(service, c_app_analytics4_StatusEventReporter)
        ServiceMembersInjector.injectAnalytics(service, c_app_analytics5_AnalyticsTracker)
        ServiceMembersInjector.injectCurrentOrderRepository(service, orderInfoStoreInstance)
        ServiceMembersInjector.injectLocationValidator(service, c_app_location4_LocationValidator)
        ServiceMembersInjector.injectUpdateParamsFactoryProvider(service, Provider { c_com_priravik_driver_feature_commandinvoker_command_UpdateParamsFactory })
        ServiceMembersInjector.injectAlertSettingsProvider(service, Provider { c_app_sound2_SoundsController })
        // The push factories are held lazies, so every DriverService that is injected gets the
        // same factory objects.
        ServiceMembersInjector.injectPushControllerFactory(service, c_app_push2_DriverMessageHandlerFactory)
        ServiceMembersInjector.injectPushShowTypeFactory(service, c_app_push2_DelegatingPushNotifierFactory)
        ServiceMembersInjector.injectSydeVelFactory(service, c_app_push2_OrderHandlerProvider)
        ServiceMembersInjector.injectPushMessageCreator(service, c_app_push2_PushMessageFactory)
        ServiceMembersInjector.injectControllerFactoryProvider(service, Provider { c_app_handlers_OrderComponentFactoryImpl })
        ServiceMembersInjector.injectApplicationHolderProvider(service, Provider { c_app_driver2_DriverController })
    }
    // The service's order sync controller (OrderSyncController.Factory, one controller per service scope) and
    // what it keeps across services: the WebSocket link, the inactivity monitor, the order timers
    private val c_app_websocket_WebSocketConnector by lazy {
        // Built once, with one RefreshRequestedOrders and one OrderListVisibilityPolicy taken from
        // functions that otherwise build new ones on each call. The session's WebSocketHandler,
        // IgnoreController and the order component share this connector.
        app.websocket.WebSocketConnector(appScope, application, c_app_lanlanor_PushEvents, refreshRequestedOrders(), orderListVisibilityPolicy())
    }
    /**
     * Built over the session controller, analytics and parameters. The session's
     * InactiveStateHandler and the order component get this one monitor.
     */
    private val c_com_priravik_driver_feature_inactive_InactivityMonitor by lazy {
        com.priravik.driver.feature.inactive.InactivityMonitor(application, appScope, c_app_driver2_SessionController,
            c_app_analytics5_AnalyticsTracker, c_app_memory_FbParameterRepositoryImpl)
    }
    /**
     * A set of five order timers, all in appScope on c_app_timer2_TickerRegistry, built once. The
     * order component's provider returns the same set on each get().
     */
    private val c_app_ordertimer_OrderStatusListeners by lazy {
        setOf(app.ordertimer.CourierWaitTimer(appScope, c_app_timer2_TickerRegistry, c_app_provider2_TimerFlowSource),
            app.ordertimer.DriveStartTracker(appScope, c_app_timer2_TickerRegistry),
            app.ordertimer.FreeWaitTracker(appScope, c_app_timer2_TickerRegistry, orderInfoStoreInstance),
            app.ordertimer.MissionStopwatchTimer(appScope, c_app_timer2_TickerRegistry),
            app.ordertimer.OrderDeadlineTimer(appScope, c_app_timer2_TickerRegistry))
    }
    /**
     * Not lazy: each call builds a new EventDispatcher with new handlers, including a new
     * RequestedOrdersClearer inside IgnoreController. The order component asks through Provider {
     * eventDispatcher() }, so each get() gives a fresh dispatcher over the same shared services.
     */
    private fun eventDispatcher() = app.handlers.EventDispatcher(setOf(
        app.events2.PanicEventHandler(c_app_lanlanor_PushEvents, c_app_push2_PushMessageFactory),
        app.events2.HostChangeEventHandler(c_app_lanlanor_PushEvents, c_app_hosts_CurrentHostGetter),
        app.events2.HeadShotEventHandler(c_app_lanlanor_PushEvents),
        app.events2.ToastEventHandler(c_app_lanlanor_PushEvents, Provider { c_app_driver_location_SoundManager }),
        app.events2.IgnoreController(appScope, c_app_lanlanor_PushEvents, c_countdown_CountDownController, c_app_scheduler_CommandScheduler,
            c_app_analytics5_AnalyticsTracker, preferencesManager, c_app_state2_LiveDataHolder, c_app_websocket_WebSocketConnector,
            messageChannelsStore, Provider { c_app_driver_location_SoundManager }, c_app_cache_baseid_BaseIdRepository,
            c_app_analytics4_UserInfoReporter, requestedOrdersClearer(), c_app_auth_session_SessionLogin)))
    /**
     * Each call builds a new OrdersRecommendationRepository over a new API proxy and a new
     * OrdersRecommendationCache over cacheStoreInstance, the store that ClearRequestedOrders and
     * ObserveRequestedOrdersWithMemory also wrap.
     */
    private fun refreshRequestedOrders() = app.driver.orders.RefreshRequestedOrders(app.driver.orders.OrdersRecommendationCache(cacheStoreInstance),
        app.driver.orders.OrdersRecommendationRepository(retrofit.create(app.driver.orders.OrdersRecommendationApi::class.java)))
    private val c_app_handlers_OrderComponentFactoryImpl by lazy {
        // Every collaborator is a Provider. Those that read a lazy give the shared instance on
        // each get(). Those that construct give a new object per get(): eventDispatcher(),
        // refreshRequestedOrders(), LocalQueryUseCase, SocketEnabledChecker, VirtualCardWriter,
        // DisableOrdersRecommendation, activationFlowUseCase(), orderListVisibilityPolicy(),
        // ClearRequestedOrders and RequestedOrderRemover. The factory itself is built once and
        // handed to each DriverService.
        app.handlers.OrderComponentFactoryImpl(app.handlers.OrderComponentDependencies.create(
            Provider { c_app_local_CounterLocalRepository }, Provider { orderInfoStoreInstance }, Provider { driverStatusRepository },
            Provider { airModeStore }, Provider { c_app_orderaddress_OrderAddressTracker }, Provider { c_app_lanlanor_PushEvents },
            Provider { c_com_priravik_driver_feature_inactive_InactivityMonitor }, Provider { c_app_websocket_WebSocketConnector },
            Provider { eventDispatcher() }, Provider { c_app_ordertimer_OrderStatusListeners }, Provider { c_app_local_DriverStateLocalRepository },
            Provider { c_app_push_DriverProfileRepository }, Provider { c_nextorder_NextOrderCoordinator },
            Provider { app.notifications.LocalQueryUseCase(c_app_local_CounterLocalRepository) }, Provider { c_app_auth_session_SessionFlow },
            Provider { refreshRequestedOrders() }, Provider { c_app_session2_SessionTimer }, Provider { c_app_location4_LocationValidator },
            Provider { c_app_sound2_SoundsController }, Provider { app.socket.SocketEnabledChecker(c_app_memory_FbParameterRepositoryImpl) },
            Provider { app.virtualcard.VirtualCardWriter(app.virtualcard.VirtualCardRepository(cacheStoreInstance)) },
            Provider { c_app_driver_orders_ObserveRequestedOrdersWithMemory },
            Provider { app.driver.orders.DisableOrdersRecommendation(app.driver.orders.OrdersRecommendationSetting(cacheStoreInstance)) },
            Provider { activationFlowUseCase() }, Provider { orderListVisibilityPolicy() },
            Provider { app.driver.orders.ClearRequestedOrders(app.driver.orders.OrdersRecommendationCache(cacheStoreInstance)) },
            Provider { app.factory3.RequestedOrderRemover(c_app_factory3_MemoryOrderRepository) }, Provider { c_air_DriverStateRepository }))
    }
    // The service's push queue: the message handler, the notifier and the order push handler it builds in onCreate
    private val c_app_push2_VoiceMessagePlayer by lazy { app.push2.VoiceMessagePlayer(c_app_driver_location_VoiceManager) }
    private val c_app_push2_OfferNotificationManager by lazy {
        // Holds a PelteDorPushHandler in appScope over c_app_peltedor_PelteDorStore, with a new
        // PelteDorFlag. PushNotificationBuilder, the order handler factory and
        // orderAcceptListener() use this one manager.
        app.push2.OfferNotificationManager(application, appConfigInstance, c_com_priravik_driver_feature_notifications_NotificationHelper,
            app.navigation3.ConfirmOrderNavigator(), c_app_navigation3_CancelOrderNavigator, c_app_push_IntercityOrderInteractor,
            app.peltedor.PelteDorPushHandler(appScope, c_app_peltedor_PelteDorStore, c_app_push_IntercityOrderInteractor,
                featureflags.PelteDorFlag(c_app_memory_FbParameterRepositoryImpl)),
            c_app_providers_settings_ThemeRepository)
    }
    private val c_app_push2_DriverMessageHandlerFactory by lazy {
        // PushNotificationFilter is supplied twice, by two Providers that return the same lazy;
        // AlertDialogNavigator is new on each get().
        app.push2.DriverMessageHandlerFactory(app.push2.MessageHandlerFactory.create(
            Provider { c_app_push2_PushDeleteHandler }, Provider { c_app_push2_PushNotificationFilter },
            Provider { c_com_priravik_driver_feature_notifications_PushNotificationBuilder }, Provider { c_app_push_PushMessageInteractor },
            Provider { c_app_push_IntercityOrderInteractor }, Provider { AlertDialogNavigator() },
            Provider { c_app_push2_VoiceMessagePlayer }, Provider { c_app_push2_PushNotificationFilter }))
    }
    private val c_app_push2_DelegatingPushNotifierFactory by lazy {
        app.push2.DelegatingPushNotifierFactory(app.push2.PushNotifierFactory.createFactory(
            Provider { c_com_priravik_driver_feature_notifications_PushNotificationBuilder }, Provider { c_app_push_PushMessageInteractor },
            Provider { c_app_driver_location_SoundManager }))
    }
    private val c_app_push2_OrderHandlerProvider by lazy {
        // Every input is a Provider. PelteDorFlag is built anew at each get(); the others are
        // shared lazies, among them OverlayButtonController and the assigned order display
        // repository.
        app.push2.OrderHandlerProvider(app.push2.OrderHandlerFactory.create(
            javax.inject.Provider { c_com_priravik_driver_feature_notifications_PushNotificationBuilder },
            javax.inject.Provider { c_app_push_IntercityOrderInteractor }, javax.inject.Provider { c_overlay_window_OverlayButtonController },
            javax.inject.Provider { c_app_analytics5_AnalyticsTracker }, javax.inject.Provider { c_app_push2_OfferNotificationManager },
            javax.inject.Provider { featureflags.PelteDorFlag(c_app_memory_FbParameterRepositoryImpl) },
            javax.inject.Provider { c_app_driver_location_SoundManager },
            javax.inject.Provider { c_app_order_assign_DisplayTypeAssignedOrderRepository }))
    }
    private val c_app_push2_PushMessageFactory by lazy {
        // Built over the command scheduler, the screen name holder, the drive action controller,
        // the order chat and complete order navigators and messageChannels. DriverService, the
        // session's PointStateHandler and PanicEventHandler use it.
        app.push2.PushMessageFactory(application, c_app_scheduler_CommandScheduler, c_app_state_CurrentNameHolder,
            c_app_order_actions_DriveActionController, c_app_navigation3_OrderChatNavigator, c_app_navigation3_CompleteOrderNavigator, messageChannels)
    }

    /**
     * What the component cannot build yet: the class behind the member is missing, or nothing in
     * the tree implements its interface. Reading such a member fails loudly, naming the type.
     */
    // The registry's screens: deep-link hosts, the tariff filter, the photo-control list, money transfer, badges
    private val c_app_tariff_filter_TariffRemoteRepository by lazy {
        // One tariff repository per component. The fetch and save use cases built anew at each
        // get() in filterTariffsViewModel() share it.
        app.tariff.filter.TariffRemoteRepository(retrofit.create(app.remote.api.TariffTypesApi::class.java))
    }
    /**
     * Each call builds a HostListSaver over the one LoginRequest and a new LocalHostsStore over
     * preferencesStore.
     */
    override fun hostListSaver(): app.hosts.HostListSaver = app.hosts.HostListSaver(c_app_hosts_LoginRequest, LocalHostsStore(preferencesStore))
    override fun filterTariffsViewModel(): com.quararo.zones_groups.obdaria.FilterTariffsViewModel =
        com.quararo.zones_groups.obdaria.FilterTariffsViewModel(
            javax.inject.Provider { c_app_lanlanor_PushEvents },
            javax.inject.Provider { app.tariff.filter.FetchFilterTariffsUseCase(c_app_tariff_filter_TariffRemoteRepository) },
            javax.inject.Provider { app.tariff.filter.SaveSelectedTypesUseCase(c_app_tariff_filter_TariffRemoteRepository) },
            javax.inject.Provider { app.tariff.filter.UnselectedTariffFilter() },
            javax.inject.Provider { app.tariff.filter.TariffSelector() },
            app.tariff.filter.TariffAnalytics(c_app_analytics5_AnalyticsTracker),
        )
    /**
     * Returns BaseUrlProvider as the CurrentHostGetter; the c_app_hosts_CurrentHostGetter lambda
     * calls this same object.
     */
    override fun currentHostGetter(): app.hosts.CurrentHostGetter = c_app_hosts_BaseUrlProvider
    override fun profileUseCase(): app.profile.data.ProfileUseCase =
        app.profile.data.ProfileUseCase(app.profile.data.ProfileRepository(c_api_remote_DriverProfileApi))
    /**
     * A getter with no backing field: each read wraps application through ThemeContextProvider
     * with ThemeRepository and gives a new themed context, whereas appContext returns the bare
     * application.
     */
    override val context: Context
        get() = app.di10.ThemeContextProvider.wrapContext(application, c_app_providers_settings_ThemeRepository)
    override fun suspendAction(): SuspendAction = c_app_cache_baseid_BaseIdRepository
    /**
     * A new clearer over a new MemoryOrderRepository on each call; the only state it shares with
     * c_app_factory3_MemoryOrderRepository is cacheStoreInstance.
     */
    override fun requestedOrdersClearer(): app.factory3.RequestedOrdersClearer =
        app.factory3.RequestedOrdersClearer(app.factory3.MemoryOrderRepository(cacheStoreInstance))
    override fun cashOutKasproViewModel(): viewmodel.CashOutKasproViewModel = viewmodel.CashOutKasproViewModel(c_api_remote_CalsavoApi)
    override fun arrivalTimeViewModel(): com.quararo.arrival_time.ArrivalTimeViewModel =
        com.quararo.arrival_time.ArrivalTimeViewModel(
            orderInfoStoreInstance, c_app_lanlanor_PushEvents, usecase.SetArrivalTime(getArrivalTimeApi()),
            c_timewindow_TimeWindowRepository, c_app_toolbar_OrganizationLabelFlow,
        )
    override fun innViewModel(): app.dalleria.InnViewModel = app.dalleria.InnViewModel(
        c_air_DriverSessionManager, c_api_remote_DriverProfileApi,
        app.profile.analytics.ProfileSelfAnalytics(c_app_analytics5_AnalyticsTracker), c_app_lanlanor_PushEvents,
    )
    /**
     * let builds one CarRemoteRepository per call, so the get, select and remove use cases of one
     * view model share it.
     */
    override fun changeCarViewModel(): com.priravik.screen.profile_impl.changecar.ChangeCarViewModel =
        cars.CarRemoteRepository(c_api_remote_DriverProfileApi).let {
            com.priravik.screen.profile_impl.changecar.ChangeCarViewModel(
                app.profile.analytics.ProfileCarAnalytics(c_app_analytics5_AnalyticsTracker), c_app_lanlanor_PushEvents,
                cars.GetCarsUseCase(it), cars.SelectCarUseCase(it), cars.RemoveCarUseCase(it),
            )
        }
    /**
     * A new PaymentApi proxy on each call, as in getPaymentApi() and the replenish factory.
     */
    override fun getHandler(): api.remote.PaymentApi = retrofit.create(api.remote.PaymentApi::class.java)

    // The sort-zones, cancel-order, feedback, support, sound/permission settings and online maps
    // screens' dependency interfaces (ZonesSortDependencies, app.di.component.AppComponent,
    // FeedbacksContainerDependencies2, FeedbackOrganizationsDependencies, ActivityDialogDependencies,
    // app.component2's PhoneStartResult, SecondStartResult, SettingsFragmentDependencies, OnlineMapsDependencies)
    private val c_feedback_OrganizationRepository by lazy { feedback.OrganizationRepository(c_api_remote_FeedbackApi) }
    private val c_app_chat_contact_ContactMethodMemoryRepository by lazy { app.chat.contact.ContactMethodMemoryRepository(cacheStoreInstance) }
    private val c_app_chat_contact_ContactMethodPreferences by lazy { app.chat.contact.ContactMethodPreferences(preferencesStore) }
    private val c_app_launch_LaunchButtonRepository by lazy { app.launch.LaunchButtonRepository(preferencesStore) }
    private val c_cache_TilesMemoryRepository by lazy { cache.TilesMemoryRepository() }
    /**
     * zonesGroupService() returns BaseIdRepository, zonesApi() returns preferencesStore and
     * getCommonDataSource() returns appScope; nothing is created in these members.
     */
    override fun zonesGroupService(): SuspendAction = c_app_cache_baseid_BaseIdRepository
    override fun zonesApi(): PreferenceMigrationStore = preferencesStore
    override fun getCommonDataSource(): CoroutineScope = appScope
    override fun getNotificationsComponent(): PushNotificationBuilder = c_com_priravik_driver_feature_notifications_PushNotificationBuilder
    override fun getTickerRegistry(): TickerRegistry = c_app_timer2_TickerRegistry
    override fun getCancelOrderRepository(): OrderCancelRepository = c_app_push_OrderCancelRepository
    override fun getPermissionsProvider(): OrderInfoStore = orderInfoStoreInstance
    override fun getLocationFactory(): NextOrderCache = c_nextorder_NextOrderCache
    override fun getOrderMapper(): SharedIntercityApi = c_app_remote_api_SharedIntercityApi
    override fun getPriceCalculator(): LegacyCoreContract = locationSource
    override fun getTimerFactory(): OrderRepository = c_air_OrderRepository
    override fun feedbackTypesRepository(): feedback.OrganizationRepository = c_feedback_OrganizationRepository
    override fun resourceProvider(): DriverStatusRepository = driverStatusRepository
    override fun getFeedbackFeature(): app.support.FeedbackFeature = c_app_navigation3_FeedbackNavigator
    override fun getWebClient(): WebViewLauncher = webViewLauncher
    override fun feedbackApi(): FeedbackApi = c_api_remote_FeedbackApi
    override fun supportAnalytics(): tracking.Analytics = tracking.Analytics(c_app_analytics5_AnalyticsTracker)
    override fun configSettings(): app.settings.ConfigSettings = app.settings.ConfigSettings(c_app_analytics5_AnalyticsTracker)
    override fun ringtoneSettings(): app.settings.RingtoneSettings = app.settings.RingtoneSettings(c_app_analytics5_AnalyticsTracker)
    override fun notificationsInteractor(): MapProvider = c_app_analytics4_UserInfoReporter
    override fun notificationStatusChecker(): NotificationStatusChecker = c_app_systemnotification_NotificationStatusChecker
    /**
     * VolumeFlow and VolumeSetter are new on each call, over LocalVolumeRepository and
     * MemoryVolumeRepository, the same two that VolumeLoader holds.
     */
    override fun volumeFlow(): sound.volume.VolumeFlow =
        sound.volume.VolumeFlow(c_sound_volume_LocalVolumeRepository, c_sound_volume_MemoryVolumeRepository)
    override fun volumeSetter(): sound.volume.VolumeSetter =
        sound.volume.VolumeSetter(c_sound_volume_LocalVolumeRepository, c_sound_volume_MemoryVolumeRepository)
    /**
     * The sound stream works the same way: a new flow provider and saver on each call, over the
     * pair that SoundStreamResolver holds.
     */
    override fun soundStreamFlowProvider(): app.provider3.SoundStreamFlowProvider =
        app.provider3.SoundStreamFlowProvider(c_app_provider3_LocalSoundStreamRepository, c_app_provider3_MemorySoundStreamRepository)
    override fun soundStreamSaver(): app.provider3.SoundStreamSaver =
        app.provider3.SoundStreamSaver(c_app_provider3_LocalSoundStreamRepository, c_app_provider3_MemorySoundStreamRepository)
    override fun playSoundWithVolume(): PlaySoundWithVolume = c_app_alerts_PlaySoundWithVolume
    /**
     * UriSync and UriRemover are new on each call, over the two objects that UriRepository wraps.
     */
    override fun uriSync(): app.media.UriSync = app.media.UriSync(c_app_media_NotificationSounds, c_app_media_SoundUriStore)
    override fun uriRemover(): app.media.UriRemover = app.media.UriRemover(c_app_media_NotificationSounds, c_app_media_SoundUriStore)
    /**
     * The three launch-button use cases and the session's ShowLaunchButtonUseCase all wrap the one
     * LaunchButtonRepository.
     */
    override fun observeLaunchButtonUseCase(): app.launch.ObserveLaunchButtonUseCase =
        app.launch.ObserveLaunchButtonUseCase(c_app_launch_LaunchButtonRepository)
    override fun resetLaunchButtonUseCase(): app.launch.ResetLaunchButtonUseCase =
        app.launch.ResetLaunchButtonUseCase(c_app_launch_LaunchButtonRepository)
    override fun hideLaunchButtonUseCase(): app.launch.HideLaunchButtonUseCase =
        app.launch.HideLaunchButtonUseCase(c_app_launch_LaunchButtonRepository)
    /**
     * ContactMethodSource and SyncCoordinator are new on each call, over one shared preference and
     * memory pair.
     */
    override fun contactMethodSource(): app.chat.contact.ContactMethodSource =
        app.chat.contact.ContactMethodSource(c_app_chat_contact_ContactMethodPreferences, c_app_chat_contact_ContactMethodMemoryRepository)
    override fun syncCoordinator(): app.chat.contact.SyncCoordinator =
        app.chat.contact.SyncCoordinator(c_app_chat_contact_ContactMethodPreferences, c_app_chat_contact_ContactMethodMemoryRepository)
    /**
     * CombinedTilesFlow reads the TilesMemoryRepository that ResponseApplier's SaveTilesUseCase is
     * given, together with the online tile cache.
     */
    override fun combinedTilesFlow(): cache.CombinedTilesFlow = cache.CombinedTilesFlow(c_cache_TilesMemoryRepository, c_cache_OnlineTileCache)
    override fun saveTileUseCase(): cache.SaveTileUseCase = cache.SaveTileUseCase(c_cache_SelectedTileStore, c_cache_OnlineTileCache)

    // The replenish, confirm-order, intercity options and navigation screens' dependency interfaces
    // (ReplenishDependencies, ConfirmOrderDependencies, OptionsRemoteRepository, app.navigation5.RemoteRepository)
    override fun webViewLauncher(): WebViewLauncher = webViewLauncher
    /**
     * A new factory on each call. Inside it, each Provider builds new objects on get(), including
     * new ReplenishApi and PaymentApi proxies and a new GuidProvider and GuidStore over
     * cacheStoreInstance.
     */
    override fun replenishViewModelFactory(): com.quararo.replenish.ReplenishViewModel.ReplenishViewModelFactory =
        com.quararo.replenish.DelegatingReplenishFactory(app.replenish.ReplenishViewModelFactory(
            Provider { app.push.OrganizationLoader(c_air_DriverSessionManager) },
            Provider { app.funds.PaymentFundsInteractor(app.funds.AccountFundsRepository(
                retrofit.create(app.replenish.ReplenishApi::class.java), retrofit.create(api.remote.PaymentApi::class.java))) },
            Provider { app.replenish.ReplenishAnalytics(c_app_analytics5_AnalyticsTracker) },
            Provider { c_app_lanlanor_PushEvents },
            Provider { payment.guid.GuidProvider(payment.guid.GuidStore(cacheStoreInstance)) }))
    override fun pushNotificationBuilder(): PushNotificationBuilder = c_com_priravik_driver_feature_notifications_PushNotificationBuilder
    override fun driverStatusRepository(): DriverStatusRepository = driverStatusRepository

    // The in-app browser's and the active-order card's dependency interfaces (web.WebViewDependencies, mainscreen.ActiveOrderDependencies)
    override fun profileFeature(): app.profile.ProfileFeature = getProfileFeature()
    override fun itemLoader(): ItemLoader = c_app_fontscale_ItemLoader

    // The errors widget's network and GPS badges (every screen's content goes through it): a fix
    // is fresh by the rule the location dialogs use.
    override fun networkStates(): NetworkStateMonitor = c_com_priravik_driver_feature_networkstate_NetworkStateMonitor
    /**
     * A new checker on each call. Each check passes the location and
     * app.AppState.getServerTimeMs() read at that moment to LocationValidator.isRecent, so
     * freshness is judged against server time at check time.
     */
    override fun locationChecker() = component.ShowTypeController.LocationChecker { c_app_location4_LocationValidator.isRecent(it, app.AppState.getServerTimeMs()) }
    override fun locationSource(): component.ShowTypeController.LocationSource = errorsLocationSource
    /**
     * One SingleListenerLocationSource over LocationResolver, held for the component and returned
     * by locationSource().
     */
    private val errorsLocationSource by lazy { com.priravik.driver.feature.networkstate.SingleListenerLocationSource(c_app_location_LocationResolver) }
    override fun shimmerStateLoader(): app.shimmer.ShimmerStateLoader = app.shimmer.ShimmerStateLoader(c_app_shimmer_ShimmerPreferences, c_app_shimmer_ShimmerCache)

    // The social pages screen and the toolbar's dependency interfaces (SocialPagesDependencies, app.di8.OrganizationState)
    override fun socialPagesViewModel(): com.priravik.screen.social_pages_impl.SocialPagesViewModel =
        com.priravik.screen.social_pages_impl.SocialPagesViewModel(
            social.menu.SocialPagesFetcher(social.menu.SocialMenuRemoteRepository(retrofit.create(api.remote.CommissionApi::class.java))),
            social.pages.di.SocialPagesAnalytics(c_app_analytics5_AnalyticsTracker))
    override fun announcementChatApi(): AnnouncementChatApi = c_api_remote_AnnouncementChatApi
    // The commission screens' API (app.di.menu.ScopeOwner)
    override fun getCommissionApi(): api.remote.CommissionApi = retrofit.create(api.remote.CommissionApi::class.java)
    /**
     * A new view model on each call. intercityAutoIconViewModel() and autoIconViewModel() call
     * this, so each screen gets its own instance over the same PushEvents, tracker, filters, state
     * use case and status.
     */
    override fun toolbarAutoAssignViewModel(): app.toolbar.AutoAssignViewModel = app.toolbar.AutoAssignViewModel(
        c_app_lanlanor_PushEvents, c_app_analytics5_AnalyticsTracker, c_air_FilterRepository, c_air_DriverStateUseCase,
        driverStatusRepository, app.main.HideOrderListFlag(c_app_memory_FbParameterRepositoryImpl))
    /**
     * New on each call, over a new LocalFlowSource of itemStoreInstance, the store that the
     * session sync also takes.
     */
    override fun notificationIconViewModel(): app.toolbar.NotificationIconViewModel =
        app.toolbar.NotificationIconViewModel(app.settings4.LocalFlowSource(itemStoreInstance))

    // The calsavo screens' and the gas refuel screen's dependency interfaces (CalsavoScreensDependencies, GasRefuelDependencies)
    private val c_storage_LocalRepository by lazy { OnboardingLocalRepository() }
    override fun onboardingAnalytics(): com.quararo.onboarding_wizard.OnboardingAnalytics =
        com.quararo.onboarding_wizard.OnboardingAnalytics(c_app_analytics5_AnalyticsTracker)
    /**
     * New on each call, over CalsavoOnboardingRepository and the one storage.LocalRepository.
     */
    override fun codeFlowUseCase(): app.di6.CodeFlowUseCase =
        app.di6.CodeFlowUseCase(c_app_remoteconfig_CalsavoOnboardingRepository, c_storage_LocalRepository)
    /**
     * A new factory on each call. Its interactor provider builds a new CalsavoCodeInteractor, with
     * new code and account repositories over the shared CalsavoApi, at each get().
     */
    override fun activateCalsavoViewModelFactory(): calsavo.viewmodel.ActivateCalsavoViewModelFactory =
        calsavo.viewmodel.ActivateCalsavoViewModelFactory(
            javax.inject.Provider { appConfigInstance },
            javax.inject.Provider { app.di6.CalsavoCodeInteractor(app.di6.CalsavoCodeRepository(c_api_remote_CalsavoApi),
                app.di6.CalsavoAccountRepository(c_api_remote_CalsavoApi), c_air_DriverSessionManager) },
            javax.inject.Provider { calsavo.analytics.Analytics(c_app_analytics5_AnalyticsTracker) })
    override fun activatePremiumViewModelFactory(): app.calsavo.navargs.ActivatePremiumViewModelFactory =
        app.calsavo.navargs.ActivatePremiumViewModelFactory(
            javax.inject.Provider<android.content.Context> { application },
            javax.inject.Provider { calsavo.analytics.Analytics(c_app_analytics5_AnalyticsTracker) },
            javax.inject.Provider { c_app_di6_PhotoRequirementsFetcher })
    /**
     * LookupUseCase and FetchGasStationsUseCase each get their own GasStationService over their
     * own GasStationApi proxy, built at each get(); the station screens use the held
     * c_gasstations_GasStationApi instead.
     */
    override fun refuelViewModelFactory(): com.quararo.gas_stations.refuel.RefuelViewModel.RefuelViewModelFactory =
        com.quararo.gas_stations.refuel.RefuelViewModelFactoryImpl(app.refuel.RefuelFactory(
            Provider { app.lanvenix.FuelStationMapApi(c_app_analytics5_AnalyticsTracker) },
            Provider { gasstations.LookupUseCase(gasstations.GasStationService(retrofit.create(gasstations.GasStationApi::class.java))) },
            Provider { gasstations.FetchGasStationsUseCase(gasstations.GasStationService(retrofit.create(gasstations.GasStationApi::class.java))) }))

    // The feedback, announcements and menu screens' dependency interfaces (feedback.di.FeedbackDependencies,
    // app.announcements.di.IgnoreController, app.di.menu.IgnoreController)
    override fun getOrganizationLoader(): app.push.OrganizationLoader = app.push.OrganizationLoader(c_air_DriverSessionManager)
    override fun getPaymentApi(): api.remote.PaymentApi = retrofit.create(api.remote.PaymentApi::class.java)
    override fun getImageLoader(): coil.ImageLoader = coil.Coil.imageLoader(application)
    override fun getAnnouncementChatApi(): AnnouncementChatApi = c_api_remote_AnnouncementChatApi
    /**
     * PrivacyLinkProvider gets GetDefaultSettings through a Provider, so the settings object is
     * looked up only on first get().
     */
    override fun getPrivacyLinkProvider(): app.driver2.PrivacyLinkProvider =
        app.driver2.PrivacyLinkProvider(appConfigInstance, Provider { getDefaultSettings() })

    // The shared intercity screens' dependency interface (SharedIntercityScreensDependencies)
    private val c_onboarding_OnboardingStorage by lazy { onboarding.OnboardingStorage(preferencesManager, c_app_memory_FbParameterRepositoryImpl) }
    override fun feedbackDialogs(): app.order.factory.FeedbackDialogs = c_app_navigation3_PickNavigator
    override fun orderMapTracker(): app.order.map.OrderMapTracker = app.order.map.OrderMapTracker(c_app_analytics5_AnalyticsTracker)
    override fun intercityAutoAssignFiltersFeature(): AutoAssignFiltersFeature = getAutoAssignFiltersFeature()
    /**
     * New on each call. Its Providers build a new SharedIntercityOrderRepository at each get() and
     * return the one OnboardingStorage.
     */
    override fun createOrderViewModelFactory(): com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModel.Factory =
        com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModelFactory(app.gdrive.form.ViewModelFactory(
            javax.inject.Provider { onboarding.SharedIntercityOrderRepository(c_app_remote_api_SharedIntercityApi) },
            javax.inject.Provider { c_onboarding_OnboardingStorage }))
    /**
     * MapDependencies is reached through a Provider, so the map stack is built on the first get()
     * and shared after that.
     */
    override fun sharedOrderViewModelFactory(): com.quararo.shared_intercity.order.SharedOrderViewModel.ViewModelFactory =
        com.quararo.shared_intercity.order.OrderViewModelFactoryImpl(app.intercity.order.OnboardingViewModelFactory(
            Provider { c_map_MapDependencies }, Provider { c_app_push_IntercityOrderInteractor },
            Provider { c_onboarding_OnboardingStorage }, Provider { c_app_lanlanor_PushEvents }))
    override fun orderActionsViewModelFactory(): com.quararo.shared_intercity.order.actions.OrderActionsViewModel.ViewModelFactory =
        com.quararo.shared_intercity.order.actions.ViewModelFactoryImpl(order.factory.IntercityOrderViewModelFactory(
            javax.inject.Provider { c_app_push_NavigatorLookup }, javax.inject.Provider { c_app_push_OrderCancelRepository },
            javax.inject.Provider { c_app_lanlanor_PushEvents }))
    /**
     * MapDependencies is passed as dagger.Lazy and resolved on first get().
     */
    override fun currentIntercityOrderViewModel(): app.intercity.order.CurrentOrderViewModel =
        app.intercity.order.CurrentOrderViewModel(c_app_push_IntercityOrderInteractor, orderInfoStoreInstance, Lazy { c_map_MapDependencies })
    override fun intercityAutoIconViewModel(): app.toolbar.AutoAssignViewModel = toolbarAutoAssignViewModel()
    /**
     * A new header view model on each call; headerViewModel() delegates here.
     */
    override fun tabToolbarViewModel(): app.flags.HeaderViewModel = app.flags.HeaderViewModel(orderInfoStoreInstance,
        c_app_analytics5_AnalyticsTracker, c_app_location_theme_LocationThemeController, preferencesManager,
        c_app_providers_settings_ThemeRepository, c_app_toolbar_OrganizationLabelFlow, c_app_lanlanor_PushEvents)
    override fun datePickerViewModel(): datepicker.DatePickerViewModel = datepicker.DatePickerViewModel()

    // SplashDependencies: what the splash presenter and its app-state sender read
    override fun applicationContext(): Context = application
    override fun hostConnector(): app.connection.HostConnector = c_app_connection_HostConnector
    override fun getSession(): GetSession = c_app_auth_session_GetSession
    /**
     * New on each call, with a new AbTestLoader over the all-config provider;
     * CommonArgumentsBuilder holds another AbTestLoader over the same provider.
     */
    override fun abTestsReporter(): app.analytics4.AbTestsReporter =
        app.analytics4.AbTestsReporter(c_app_analytics5_AnalyticsTracker, app.abtest.AbTestLoader(c_remoteconfig_RepositoryAllConfigProvider))
    override fun mccProvider(): MccProvider = c_app_settings_country_CountryRepositoryImpl
    override fun hostRemover(): app.hosts.HostRemover = app.hosts.HostRemover(c_app_hosts_LoginRequest)
    override fun memoryUrlReader(): app.hosts.MemoryUrlReader = app.hosts.MemoryUrlReader(c_app_hosts_LoginRequest)
    override fun authByPhoneChecker(): splash.auth.AuthByPhoneChecker = splash.auth.AuthByPhoneChecker(c_app_memory_CachedParameterRepository)
    override fun notificationChannels(): NotificationChannels = c_app_driver2_NotificationChannels
    override fun configRefresher(): remoteconfig.ConfigRefresher = c_remoteconfig_RepositoryRefresher
    override fun getUserId(): app.userid.GetUserId = c_app_userid_UserIdProvider
    override fun remoteConfig(): remoteconfig.RemoteConfig = c_remoteconfig_RepositoryStringConfigProvider

    // nortalin.PermissionsWizardDependencies: the permission wizard's component (its context, tracker, preferences and
    // location access are the members above)
    override fun overlayButtonController(): overlay.window.OverlayButtonController = c_overlay_window_OverlayButtonController
    override fun applicationHolder(): DriverController = getApplicationHolder()
    /**
     * Built over the application and CachedParameterRepository; overlayButtonController() and the
     * order handler factory share it.
     */
    private val c_overlay_window_OverlayButtonController by lazy {
        overlay.window.OverlayButtonController(application, c_app_memory_CachedParameterRepository)
    }

    // app.di5.DriverInfoDependencies and ProfileFragmentDependencies: the driver profile and its photo (the profile
    // repository, callsign setter, password writer, web launcher and tracker are the members above)
    override fun nextAddressManager(): NextAddressManager = c_app_geofencing_NextAddressManager
    override fun pushMessageInteractor(): PushMessageInteractor = c_app_push_PushMessageInteractor
    /**
     * New on each call. SessionController keeps the PhoneUpdater and LoginCodeUpdater it gets when
     * first built; both updaters sit on the same preference and cache stores as PhoneRepository
     * and LoginCodeProvider.
     */
    override fun phoneUpdater(): app.phone.PhoneUpdater = app.phone.PhoneUpdater(c_app_phone_LocalPhoneStore, c_app_phone_MemoryPhoneStore)
    override fun loginCodeUpdater(): app.logincode.LoginCodeUpdater =
        app.logincode.LoginCodeUpdater(app.logincode.LocalLoginCodeStore(preferencesStore), app.logincode.MemoryLoginCodeStore(cacheStoreInstance))
    override fun entryPointTarget(): app.entrypoint.EntryPointTarget = c_app_navigation3_PhotoReviewNavigator

    /** Opens the permissions wizard; the location dialogs and the login screens ask it. */
    private val c_app_navigation3_PermissionsWizardNavigator by lazy { app.navigation3.PermissionsWizardNavigator() }
    /**
     * Built over the application and UriRepository through a Provider. The app field set in
     * attachApp and notificationChannels() hold this one.
     */
    private val c_app_driver2_NotificationChannels by lazy { NotificationChannels(application, javax.inject.Provider { c_app_media_UriRepository }) }
    /**
     * One recorder over a MethodInvocationRepository in cacheStoreInstance, shared by
     * HostConnector and GetDefaultSettings.
     */
    private val c_app_factory2_MethodInvocationRecorder by lazy { app.factory2.MethodInvocationRecorder(app.factory2.MethodInvocationRepository(cacheStoreInstance)) }
    private val c_app_position_GetPositionUseCase by lazy { app.position.GetPositionUseCase(PositionCacheRepository(cacheStoreInstance)) }
    /**
     * Built over the base id, country, remote config loader, parameters cache and remote
     * parameters; authByPhoneChecker() and OverlayButtonController read it.
     */
    private val c_app_memory_CachedParameterRepository by lazy {
        app.memory.CachedParameterRepository(c_app_cache_baseid_BaseIdRepository, c_app_settings_country_CountryRepositoryImpl,
            c_app_memory_RemoteConfigLoader, c_app_memory_SystemParametersCache, c_app_memory_RemoteParametersRepository)
    }
    /**
     * Most inputs are Providers; the HostSelector Provider is given twice, and both return the
     * same lazy. HostsLoader is built anew at each get(), with its own LocalHostsStore over
     * preferencesStore and its own HostProvider. ApiRequestHandler uses a HostApi proxy from
     * retrofit and a HostDetectClient over the network arguments and the signature generator.
     * ConnectionCache is the same instance the network arguments read. hostConnector() returns
     * this object.
     */
    private val c_app_connection_HostConnector by lazy {
        app.connection.HostConnector(
            javax.inject.Provider { c_app_cache_baseid_BaseIdRepository }, javax.inject.Provider { c_app_driverid_FallbackDriverIdRepository },
            javax.inject.Provider { c_app_position_GetPositionUseCase },
            javax.inject.Provider {
                app.hosts.HostsLoader(Provider { c_app_cache_baseid_BaseIdRepository }, Provider { c_app_settings_country_CountryRepositoryImpl },
                    Provider { app.hosts.HostProvider(c_remoteconfig_RepositoryStringConfigProvider) }, LocalHostsStore(preferencesStore),
                    c_app_hosts_LoginRequest, appConfigInstance)
            },
            javax.inject.Provider { c_app_hosts_HostSelector }, javax.inject.Provider { c_app_settings_country_CountryRepositoryImpl },
            javax.inject.Provider { c_app_hosts_HostSelector }, c_app_factory2_MethodInvocationRecorder,
            app.connection.ApiRequestHandler(retrofit.create(app.connection.HostApi::class.java),
                app.connection.HostDetectClient(application, c_network_NetworkArgumentsProvider, c_app_auth_SignatureTokenGenerator), appConfigInstance),
            c_app_connection_ConnectionCache,
        )
    }
    /**
     * Held for the component; resolveLinkUseCase() inside its Provider builds a new
     * ResolveLinkUseCase at each get(). getDefaultSettings() returns it, and PrivacyLinkProvider
     * and the callsign login read it through providers.
     */
    private val c_app_settings5_GetDefaultSettings by lazy {
        GetDefaultSettings(
            javax.inject.Provider { c_app_userid_UserIdProvider }, javax.inject.Provider { c_app_position_GetPositionUseCase },
            javax.inject.Provider { resolveLinkUseCase() },
            javax.inject.Provider { c_app_settings_country_CountryRepositoryImpl }, javax.inject.Provider { c_app_cache_baseid_BaseIdRepository },
            javax.inject.Provider { c_app_driverid_FallbackDriverIdRepository }, c_app_factory2_MethodInvocationRecorder, languageLoader,
            app.settings5.SettingsMemoryRepository(cacheStoreInstance),
            app.settings5.DefaultSettingsRemoteSource(retrofit.create(app.settings5.SettingsApi::class.java), appConfigInstance, c_app_analytics5_AnalyticsTracker),
        )
    }

    // sharedintercity.CurrentSharedOrderDependencies / SharedIntercityOrderListDependencies,
    // navigation.IgnoreController, optionsedit.OptionsEditDependencies: a new view model on every call.
    override fun autoAssignTimerViewModel(): app.autoassign.AutoAssignViewModel = app.autoassign.AutoAssignSettingsFactory.build(
        timerModeHolder, c_app_timer2_AutoAssignTimerRepository, app.settings4.LocalFlowSource(itemStoreInstance),
        c_app_timer2_DismissibleTimerState, c_app_lanlanor_PushEvents, c_air_FilterRepository, c_app_analytics5_AnalyticsTracker)
    /**
     * New on each call. It takes the compact checker, OrderRepository, OnboardingStorage and a new
     * LocalQueryUseCase over CounterLocalRepository.
     */
    override fun intercityOrderListViewModel(): app.intercity.orderlist.OrderListViewModel =
        app.intercity.orderlist.OrderListViewModel(c_app_orders2_OrdersCompactChecker, c_air_OrderRepository,
            c_onboarding_OnboardingStorage, app.notifications.LocalQueryUseCase(c_app_local_CounterLocalRepository))
    override fun analyticsTracker(): AnalyticsTracker = c_app_analytics5_AnalyticsTracker
    /**
     * orderId and confirmRequired come from the caller and everything else is shared, so two
     * completion view models differ only in these two values and their own state.
     */
    override fun orderCompletionViewModel(orderId: Long, confirmRequired: Boolean): com.quararo.complete_order.OrderCompletionViewModel =
        com.quararo.complete_order.OrderCompletionViewModel(orderId, confirmRequired, c_app_analytics5_AnalyticsTracker, orderInfoStoreInstance,
            c_app_lanlanor_PushEvents, c_app_push_IntercityOrderInteractor, c_app_toolbar_OrganizationLabelFlow)
    override fun plusAddTracker(): PlusAddTracker = c_app_analytics_PlusAddTracker
    /**
     * One OptionsRepository, with its own OptionsApi proxy, mapper and filter. The options data
     * source, fetcher and loader built per get() in optionsEditViewModel() all wrap it.
     */
    private val c_app_autoassign_options_OptionsRepository by lazy {
        app.autoassign.options.OptionsRepository(retrofit.create(app.autoassign.options.OptionsApi::class.java),
            app.autoassign.options.OptionDtoMapper(), app.autoassign.options.OptionsFilter())
    }
    /**
     * New on each call; the TalneNia use case builds its own TalneNiaApi proxy at each get().
     */
    override fun optionsEditViewModel(): com.quararo.order_options_edit.options.OptionsEditViewModel =
        com.quararo.order_options_edit.options.OptionsEditViewModel(c_app_lanlanor_PushEvents, c_app_analytics_PlusAddTracker, orderInfoStoreInstance,
            javax.inject.Provider { app.autoassign.options.OptionsDataSource(c_app_autoassign_options_OptionsRepository) },
            javax.inject.Provider { app.autoassign.options.RemoteFetcher(c_app_autoassign_options_OptionsRepository) },
            javax.inject.Provider { app.autoassign.options.OptionsLoader(c_app_autoassign_options_OptionsRepository) },
            javax.inject.Provider { talnenia.TalneNiaUseCase(talnenia.TalneNiaRemoteRepository(retrofit.create(talnenia.TalneNiaApi::class.java))) },
            javax.inject.Provider { app.autoassign.options.OptionsSelector() })

    // The map screens' style (theme, remote url, offline tiles) and their dependencies (MapDependencies)
    /** The offline map of the current city while it downloads (the map screens and the order details watch it). */
    private val c_app_state2_OfflineMapWatcher by lazy { OfflineMapWatcher(c_app_offlinemaps_OfflineMapsDelegate) }
    /**
     * The delegate gets its own MapApi proxy through air.OfflineMapsUseCase rather than
     * c_api_remote_MapApi. OfflineMapWatcher, DriverController, the map style's path provider and
     * offlineMapsDelegate() share the delegate.
     */
    private val c_app_offlinemaps_OfflineMapsDelegate: OfflineMapsDelegate by lazy {
        OfflineMapsDelegate(c_app_offlinemaps2_OfflineMapManager, air.OfflineMapsUseCase(retrofit.create(api.remote.MapApi::class.java)),
            c_app_offlinemaps_OfflineMapSourceInteractor, c_app_providers_settings_ThemeRepository)
    }
    /**
     * Built over the theme flow, a new MapStyleUrlProvider (separate from
     * c_map_MapStyleUrlProvider), the offline path provider, the style loaders and day and night
     * style stores over cacheStoreInstance.
     */
    private val c_app_map_MapStyleRepository: MapStyleRepository by lazy {
        MapStyleRepository(c_app_providers_settings_ThemeFlowSource, map.MapStyleUrlProvider(c_app_memory_FbParameterRepositoryImpl),
            map.OfflineMapPathProvider(c_app_offlinemaps_OfflineMapsDelegate, c_app_offlinemaps_OfflineMapSourceInteractor),
            app.map.MapStyleAlwaysEnabled(), app.map.RemoteMapStyleLoader(), app.map.MapStyleLoader(application),
            app.map.DayMapStyleStore(cacheStoreInstance), app.map.NightMapStyleStore(cacheStoreInstance))
    }
    /**
     * One MapDependencies over the style repository, the theme, the zoom buttons setting, a
     * position observer on cacheStoreInstance, the validator and NavigationChoice.
     * mapDependencies(), the gas station list and the shared order screens reach it, the latter
     * two through Lazy or Provider.
     */
    private val c_map_MapDependencies by lazy {
        map.MapDependencies(c_app_map_MapStyleRepository, c_app_providers_settings_ThemeRepository, map.CanShowZoomButtons(),
            app.position.ObservePositionUseCase(PositionCacheRepository(cacheStoreInstance)), c_app_location4_LocationValidator,
            navigation2.NavigationChoice(c_app_analytics5_AnalyticsTracker))
    }

    // The gas station screens' dependency interfaces (app.nav.routes.RemoteRepository, MessageHandler)
    private val c_gasstations_GasStationApi by lazy { retrofit.create(gasstations.GasStationApi::class.java) }
    /**
     * A new factory on each call. Its Providers build new use cases at each get(), all over the
     * one held GasStationApi, and call currencySymbolReader() again each time.
     */
    override fun stationViewModelFactory(): com.quararo.gas_stations.station.StationViewModel.Factory =
        com.quararo.gas_stations.station.GasStationViewModelFactoryImpl(stationfactory.StationFactory(
            javax.inject.Provider { app.lanvenix.FuelStationMapApi(c_app_analytics5_AnalyticsTracker) },
            javax.inject.Provider { gasstations.RemoteLookupUseCase(gasstations.RemoteRepository(c_gasstations_GasStationApi)) },
            javax.inject.Provider { gasstations.StartGasRefuelUseCase(gasstations.GasStationService(c_gasstations_GasStationApi)) },
            javax.inject.Provider { currencySymbolReader() },
            javax.inject.Provider { app.virtualcard.VirtualCardReader(app.virtualcard.VirtualCardRepository(cacheStoreInstance)) }))
    override fun gasStationMapApi(): app.lanvenix.GasStationMapApi = app.lanvenix.GasStationMapApi(c_app_analytics5_AnalyticsTracker)
    /**
     * MapDependencies and the route use case are dagger.Lazy and are built on first get();
     * SelectFiltersUseCase and StationFilter are built straight away for each view model.
     */
    override fun gasStationListViewModel(): com.quararo.gas_stations.map.GasStationListViewModel =
        com.quararo.gas_stations.map.GasStationListViewModel(dagger.Lazy { c_map_MapDependencies }, app.lanvenix.FuelFilterApi(c_app_analytics5_AnalyticsTracker),
            dagger.Lazy { gasstations.RouteUseCase(gasstations.RemoteRepository(c_gasstations_GasStationApi)) },
            gasstations.SelectFiltersUseCase(gasstations.FuelPriceFetcher(c_gasstations_GasStationApi)), gasstations.StationFilter())

    // app.injection5.CoreDependencies2 and SettingsSource: the filter editor and its number-option
    // sheet share one FilterViewModel, so a value saved in the sheet reaches the editor's list
    private val c_app_autoassign2_FilterViewModel by lazy { app.autoassign2.FilterViewModel(c_air_FilterRepository) }
    override fun filterViewModel(): app.autoassign2.FilterViewModel = c_app_autoassign2_FilterViewModel
    /** Opens the address search (PickAddressActivity) for a route point: the app's WaypointNavigator. */
    private val c_app_navigation3_PickAddressNavigator by lazy { app.navigation3.PickAddressNavigator() }
    private val c_app_navigation3_CompleteOrderNavigator by lazy { app.navigation3.CompleteOrderNavigator() }

    // login.EnterCallsignDependencies: the callsign login's model, its collaborators read through providers
    override fun nortaLinFeature(): app.nortalin.NortaLinFeature = c_app_navigation3_PermissionsWizardNavigator
    /**
     * Each argument is a lambda the factory calls when it needs that collaborator. Most call the
     * component's own members, which either build new wrappers per call (callsignGetter(),
     * sessionFetcher(), sessionAuthorizer(), saveSessionUseCase(), countryFlowSource()) or return
     * held lazies (sessionController(), sessionDataSetter(), parametersRefresher()).
     */
    override fun loginByCallsignViewModelFactory(): app.login.LoginByCallsignViewModelFactory = app.login.LoginByCallsignViewModelFactory(
        { appConfigInstance }, { driverProfileApi() }, { sessionController() }, { c_featureflags_SystemNotificationCenterFlag },
        { getDefaultSettings() }, { countryFlowSource() }, { callsignGetter() }, { sessionFetcher() }, { notBuilt("RemindPassword") },
        { sessionAuthorizer() }, { saveSessionUseCase() }, { sessionDataSetter() }, { callsignSetter() }, { sessionWriter() },
        { setSystemNotificationsUseCase() }, { parametersRefresher() }, { c_app_auth2_AuthAnalytics })

    // destinations.ActivityDestinationDependencies: the recommended orders screen's model over the requested orders
    private val c_app_factory3_MemoryOrderRepository by lazy { app.factory3.MemoryOrderRepository(cacheStoreInstance) }
    /**
     * The onboarding shown checker and saver are built per get() over this preferences repository
     * and the shown store declared beside it.
     */
    private val c_di_recommendation_orders_OnboardingPreferencesRepository by lazy { di.recommendation_orders.OnboardingPreferencesRepository(preferencesStore) }
    private val c_di_recommendation_orders_OnboardingShownStore by lazy { di.recommendation_orders.OnboardingShownStore(cacheStoreInstance) }
    /**
     * Wraps the held MemoryOrderRepository and an OrdersRecommendationCache. The order component,
     * the recommendations view model and the recommended orders factory share it.
     */
    private val c_app_driver_orders_ObserveRequestedOrdersWithMemory by lazy {
        app.driver.orders.ObserveRequestedOrdersWithMemory(app.factory3.RequestedOrdersObserver(c_app_factory3_MemoryOrderRepository),
            app.driver.orders.OrdersRecommendationCache(cacheStoreInstance))
    }
    override fun recommendationOrdersViewModelFactory(): com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel.Factory =
        com.priravik.screen.recommendation_orders.RecommendationOrdersViewModelFactory(di.recommendation_orders.RecommendationOrdersViewModelFactory(
            { orderInfoStoreInstance }, { driverStatusRepository },
            { di.recommendation_orders.OnboardingShownChecker(c_di_recommendation_orders_OnboardingPreferencesRepository, c_di_recommendation_orders_OnboardingShownStore) },
            { di.recommendation_orders.OnboardingShownSaver(c_di_recommendation_orders_OnboardingPreferencesRepository, c_di_recommendation_orders_OnboardingShownStore) },
            { c_app_driver_orders_ObserveRequestedOrdersWithMemory },
            { di.recommendation_orders.PriceDetailsTracker(c_app_analytics5_AnalyticsTracker, c_app_order_detail_PriceDetailsCache) },
            { c_app_push_IntercityOrderInteractor },
            { app.factory3.RequestedOrderAdder(c_app_factory3_MemoryOrderRepository) },
            { app.factory3.RequestedOrderRemover(c_app_factory3_MemoryOrderRepository) },
            { com.priravik.screen.recommendation_orders.AutoStateReducer(driverStatusRepository) },
            { com.priravik.screen.recommendation_orders.OrderStateClearReducer() },
            { com.priravik.screen.recommendation_orders.OrderSelectReducer() },
            { com.priravik.screen.recommendation_orders.OrdersStateFactory() },
            { com.priravik.screen.recommendation_orders.OrdersStateMerger() },
            { c_app_lanlanor_PushEvents },
            { com.priravik.screen.recommendation_orders.OrderRecommendationAnalytics(c_app_analytics5_AnalyticsTracker, c_air_DriverStateUseCase) }))

    // currentorder.CurrentOrderDependencies: the current order tab and the recommended orders' strip;
    // a new view model on every call
    private val c_app_navigation3_RecommendationOrdersNavigator by lazy { app.navigation3.RecommendationOrdersNavigator() }
    override fun ordersRecommendationFeature(): di.recommendation_orders.OrdersRecommendationFeature = c_app_navigation3_RecommendationOrdersNavigator
    override fun ordersRecommendationViewModel(): app.driver.home.OrdersRecommendationViewModel = app.driver.home.OrdersRecommendationViewModel(
        c_air_DriverStateUseCase, c_app_analytics5_AnalyticsTracker, c_app_driver_orders_ObserveRequestedOrdersWithMemory, orderInfoStoreInstance,
        driverStatusRepository, app.settings4.LocalFlowSource(itemStoreInstance),
        app.driver.orders.ObserveOrdersRecommendation(app.driver.orders.OrdersRecommendationSetting(cacheStoreInstance)),
        app.main.ActivationFlowUseCase(app.main.HideOrderListFlag(c_app_memory_FbParameterRepositoryImpl), driverStatusRepository, orderInfoStoreInstance))
    override fun completeOrderFeature(): CompleteOrderFeature = c_app_navigation3_CompleteOrderNavigator
    override fun autoAssignFiltersFeature(): AutoAssignFiltersFeature = getAutoAssignFiltersFeature()
    override fun orderPriceViewModel(): app.calls.OrderPriceViewModel = app.calls.OrderPriceViewModel(orderInfoStoreInstance,
        c_app_analytics5_AnalyticsTracker, c_app_order_detail_PriceDetailsCache) { c_app_currency_CurrencySymbolReader }
    override fun orderStatusPanelViewModel(): OrderStatusPanelViewModel = getStatusPanelViewModel()
    override fun autoAssignViewModel(): app.autoassign.AutoAssignViewModel = autoAssignTimerViewModel()
    override fun headerViewModel(): app.flags.HeaderViewModel = tabToolbarViewModel()
    override fun autoIconViewModel(): app.toolbar.AutoAssignViewModel = toolbarAutoAssignViewModel()
    override fun completeOrderActionViewModel(): CloseOrderViewModel? = closeOrderViewModel.get()

    // app.component2.OfflineMapsDependencies and app.order.di.OrderReviewDependencies
    override fun storageSpaceChecker(): app.offlinemaps2.StorageSpaceChecker = app.offlinemaps2.StorageSpaceChecker(c_app_offlinemaps2_OfflineMapManager)
    override fun getOrderReviewApi(): order.review.OrderReviewApi = retrofit.create(order.review.OrderReviewApi::class.java)
    override fun getRouteProvider(): app.di.provider.OrderReviewTypesProvider =
        app.di.provider.OrderReviewTypesProvider(app.di.provider.OrderReviewTypesCache(cacheStoreInstance))

    // The menu's actions, the push token and the system notifications' checker
    private val c_app_navigation3_MenuNavigator by lazy { app.navigation3.MenuNavigator() }
    private val c_app_push4_FirebaseDeviceContext by lazy { app.push4.FirebaseDeviceContext(application) }
    private val c_app_push3_PushTokenManager by lazy {
        PushTokenManager(application, appScope, c_app_push_PushTokenUpdater, c_app_push4_FirebaseDeviceContext)
    }
    private val c_app_systemnotification_NotificationStatusChecker by lazy {
        NotificationStatusChecker(appScope, application, c_app_settings4_SessionSyncUseCase, c_app_push3_PushTokenManager,
            c_featureflags_SystemNotificationCenterFlag, c_app_location4_LocationValidator)
    }

    // The session's login (by the kept callsign and password, else by phone) and what applies its answer
    private val c_app_driver_location_SettingsExporter by lazy {
        app.driver.location.SettingsExporter(SharedPreferencesStorage(application), fontScaleStore, c_cache_CachedTilesRepository,
            c_app_provider4_FlagReader, c_app_vibration_VibrationLoader, c_app_provider3_SoundStreamResolver, c_sound_volume_VolumeLoader,
            c_app_media_UriRepository, c_app_providers_settings_ThemeRepository, languageLoader, c_app_offlinemaps_OfflineMapSourceInteractor,
            c_app_repository2_IsKeepScreenOn)
    }
    private val c_app_auth_session_CommonArgumentsBuilder by lazy {
        app.auth.session.CommonArgumentsBuilder(c_app_cache_baseid_BaseIdRepository, c_app_hosts_BaseUrlProvider, languageLoader,
            c_app_driver_location_SettingsExporter, app.position.GetPositionUseCase(PositionCacheRepository(cacheStoreInstance)),
            app.abtest.AbTestLoader(c_remoteconfig_RepositoryAllConfigProvider), c_app_settings_country_CountryRepositoryImpl,
            c_app_driverid_FallbackDriverIdRepository)
    }
    private val c_app_auth_session_LoginRepository by lazy {
        app.auth.session.LoginRepository(retrofit.create(app.auth.session.LoginApi::class.java),
            di.modules.RequestMapper(appConfigInstance, c_app_push4_FirebaseDeviceContext),
            di.modules.AppConfigMapper(di.modules.PlaceMapper(), di.modules.LocationConfigMapper(), di.modules.GpsPolicyMapper(),
                di.modules.OrderReviewTypesMapper(), di.modules.OnlineMapTileSourcesMapper(), di.modules.SipCredentialsMapper(),
                di.modules.AutoCancelInfoMapper(), di.modules.DriverPhotoMapper(), di.modules.LocationStatusConfigMapper(),
                di.modules.DefaultWebViewConfigMapper(), di.modules.OnboardingsMapper(), di.modules.FlagsMapper()),
            di.modules.ProblemsMapper(), c_app_analytics5_AnalyticsTracker)
    }
    private val c_app_driver_location_ResponseApplier: Processor by lazy {
        app.driver.location.ResponseApplier(application, c_app_cache_baseid_BaseIdWriterImpl, c_app_driverid_DriverIdWriter,
            servertime.LoginServerTimeWriter(orderStatusInfo),
            app.di.provider.OrderReviewTypesSaver(app.di.provider.OrderReviewTypesCache(cacheStoreInstance)),
            cache.SaveTilesUseCase(c_cache_TilesMemoryRepository), c_voip_account_AccountSaver, c_app_timer2_ItemsHolder,
            timewindow.TimeWindowWriter(c_timewindow_TimeWindowStore), app.currency.CurrencySymbolWriter(currencySymbolRepository))
    }
    private val c_app_auth_session_SessionLogin by lazy {
        val loginCodes = app.logincode.LocalLoginCodeStore(preferencesStore)
        SessionLogin(saveSessionUseCase(), c_app_driver_location_ResponseApplier, callsignGetter(), sessionFetcher(),
            { sessionAuthorizer() }, { c_app_phone_PhoneRepository },
            { app.logincode.LoginCodeProvider(loginCodes, app.logincode.MemoryLoginCodeStore(cacheStoreInstance)) },
            { app.logincode.LoginCodeUpdater(loginCodes, app.logincode.MemoryLoginCodeStore(cacheStoreInstance)) },
            { app.auth.session.DocumentLoader(c_app_auth_session_CommonArgumentsBuilder, c_app_hosts_HostSelector, c_app_auth_session_LoginRepository) },
            { c_app_memory_ParametersRefresherImpl }, { app.memory.MemoryClearer(c_app_memory_SystemParametersCache) })
    }


    // app.navigation6.FullDependencies and SecondaryDependencies: the phone login's screens and sheets
    override fun driverProvider(): PhoneNumberHintFeatureFlag = PhoneNumberHintFeatureFlag(c_app_memory_FbParameterRepositoryImpl)
    override fun loginCodeProvider(): app.logincode.LoginCodeProvider =
        app.logincode.LoginCodeProvider(app.logincode.LocalLoginCodeStore(preferencesStore), app.logincode.MemoryLoginCodeStore(cacheStoreInstance))
    override fun phoneRepository(): PhoneRepository = c_app_phone_PhoneRepository
    override fun sessionByPhoneStarter(): app.auth.session.DocumentLoader =
        app.auth.session.DocumentLoader(c_app_auth_session_CommonArgumentsBuilder, c_app_hosts_HostSelector, c_app_auth_session_LoginRepository)
    override fun pushProvider(): servertime.LoginServerTimeWriter = servertime.LoginServerTimeWriter(orderStatusInfo)
    override fun orderStatusHolder(): OrderStatusHolder = orderStatusHolder
    override fun requestShortCode(): com.priravik.screen.login.login_by_phone.enter_phone.short_code.RequestShortCode =
        com.priravik.screen.login.login_by_phone.enter_phone.short_code.RequestShortCode(c_app_auth_session_CommonArgumentsBuilder, c_app_auth_session_LoginRepository)
    override fun resolveLinkUseCase(): app.attribution.ResolveLinkUseCase =
        app.attribution.ResolveLinkUseCase(c_app_userid_UserIdProvider, app.attribution.GetCachedReferrer(c_app_attribution_ReferrerMemoryRepository),
            app.attribution.DeepLinkBuilder(appConfigInstance))


    // app.di.ProviderFragmentDependencies: the chat tab's channel list
    private val c_app_analytics5_EventRegistry: analytics.AnalyticsStore by lazy { app.analytics5.EventRegistry() }
    override fun analyticsStore(): analytics.AnalyticsStore = c_app_analytics5_EventRegistry
    override fun retrofit(): retrofit2.Retrofit = retrofit
    override fun announcementsFeature(): app.announcements.AnnouncementsFeature = app.navigation3.AnnouncementsNavigator()
    override fun notificationsFeature(): sydevel.NotificationsFeature = app.navigation3.NotificationsNavigator()
    override fun surveysFeature(): surveys.SurveysFeature = app.navigation3.SurveysNavigator()
    override fun systemNotificationWidgetViewModel(): app.systemnotification.SystemNotificationViewModel =
        app.systemnotification.SystemNotificationViewModel(c_featureflags_SystemNotificationCenterFlag, app.settings4.LocalFlowSource(itemStoreInstance),
            c_app_auth_session_SessionFlow, app.systemnotification.SystemNotificationTracker(c_app_analytics5_AnalyticsTracker))


    // app.component3.ZonesSortServices: the zone's order list (OrderListActivity's component)
    private val c_app_orders_OrderApi by lazy { retrofit.create(app.orders.OrderApi::class.java) }
    override fun mapLayers(): app.orders.OrderApi = c_app_orders_OrderApi
    override fun userPrefs(): analytics.AnalyticsStore = c_app_analytics5_EventRegistry
    override fun locationTracker(): app.visited.data.VisitedOrdersFlowProvider =
        app.visited.data.VisitedOrdersFlowProvider(app.visited.data.VisitedOrdersRepository(cacheStoreInstance))
    override fun routeSource(): app.orders2.OrdersCompactStore = c_app_orders2_OrdersCompactStore
    override fun cartService(): IntercityOrderInteractor = c_app_push_IntercityOrderInteractor
    override fun clockSource(): SystemNotificationsFeature = c_app_navigation3_SystemNotificationsNavigator
    override fun mapService(): ItemStore = itemStoreInstance
    override fun addressService(): DriverStateUseCase = c_air_DriverStateUseCase
    override fun cityRepository(): FilterRepository = c_air_FilterRepository
    override fun routeService(): DriverStatusRepository = driverStatusRepository
    override fun sessionStore(): AutoAssignFiltersFeature = getAutoAssignFiltersFeature()
    override fun scheduler(): di.recommendation_orders.OrdersRecommendationFeature = c_app_navigation3_RecommendationOrdersNavigator
    override fun tariffService(): OrderInfoStore = orderInfoStoreInstance
    override fun promoService(): CounterLocalRepository = c_app_local_CounterLocalRepository


    // app.component3.FragmentDependencies: the groups tab (its view model's collaborators over the
    // app's caches and preferences; the toolbar, timer, warning and recommendation view models above)
    private val c_app_groupitems_GroupListCache by lazy { app.groupitems.GroupListCache(cacheStoreInstance) }
    private val c_app_group_visibility_GroupVisibilityRepository by lazy { GroupVisibilityRepository(preferencesStore) }
    private val c_app_group_visibility_GroupVisibilityFlagSelector by lazy {
        app.group.visibility.GroupVisibilityFlagSelector(app.group.visibility.OrdersGroupVisibilityFlag(cacheStoreInstance),
            app.group.visibility.ZonesGroupVisibilityFlag(cacheStoreInstance))
    }
    private val c_app_repository_ZoneTabPreferences by lazy { ZoneTabPreferences(preferencesStore) }
    private val c_app_repository_ZoneTabCache by lazy { app.repository.ZoneTabCache(cacheStoreInstance) }
    override fun groupListLoader(): app.groupitems.GroupListLoader = app.groupitems.GroupListLoader(
        app.groupitems.GroupListRemoteRepository(retrofit.create(app.groupitems.GroupApi::class.java)), c_app_groupitems_GroupListCache)
    override fun groupAnalytics(): app.groups.GroupAnalytics = app.groups.GroupAnalytics(application, c_app_analytics5_AnalyticsTracker)
    override fun groupSeenUseCase(): app.group.visibility.GroupSeenUseCase =
        app.group.visibility.GroupSeenUseCase(c_app_group_visibility_GroupVisibilityRepository, c_app_group_visibility_GroupVisibilityFlagSelector)
    override fun hideGroupItemsVisibility(): app.group.visibility.HideGroupItemsVisibility =
        app.group.visibility.HideGroupItemsVisibility(c_app_group_visibility_GroupVisibilityRepository, c_app_group_visibility_GroupVisibilityFlagSelector)
    override fun zoneTabUpdater(): app.repository.ZoneTabUpdater = app.repository.ZoneTabUpdater(c_app_repository_ZoneTabPreferences, c_app_repository_ZoneTabCache)
    override fun zoneTabRepository(): app.repository.ZoneTabRepository = app.repository.ZoneTabRepository(c_app_repository_ZoneTabPreferences, c_app_repository_ZoneTabCache)
    override fun getGroupVisibilityFlag(): app.group.visibility.GetGroupVisibilityFlag =
        app.group.visibility.GetGroupVisibilityFlag(c_app_group_visibility_GroupVisibilityRepository, c_app_group_visibility_GroupVisibilityFlagSelector)
    override fun orderListReporter(): app.analytics4.OrderListReporter = app.analytics4.OrderListReporter(c_app_analytics5_AnalyticsTracker)
    override fun orderListVisibilityPolicy(): app.main.OrderListVisibilityPolicy = app.main.OrderListVisibilityPolicy(
        app.main.HideOrderListFlag(c_app_memory_FbParameterRepositoryImpl), driverStatusRepository, orderInfoStoreInstance)
    override fun groupListUseCase(): app.groups.GroupListUseCase {
        val itemKeyMatcher = app.group.ItemKeyMatcher()
        return app.groups.GroupListUseCase(c_app_groupitems_GroupListCache,
            app.group.GroupItemsLoader(LocalGroupItemsRepository(preferencesStore),
                app.group.MemoryRepositorySelector(app.group.OrderGroupItemKeysCache(cacheStoreInstance), app.group.ZoneItemKeysCache(cacheStoreInstance)),
                c_app_cache_baseid_BaseIdRepository),
            app.group.visibility.GroupFlowUseCase(c_app_group_visibility_GroupVisibilityRepository, c_app_group_visibility_GroupVisibilityFlagSelector),
            app.repository.ZoneTabFlowSource(c_app_repository_ZoneTabPreferences, c_app_repository_ZoneTabCache), itemKeyMatcher)
    }
    override fun activationFlowUseCase(): app.main.ActivationFlowUseCase = app.main.ActivationFlowUseCase(
        app.main.HideOrderListFlag(c_app_memory_FbParameterRepositoryImpl), driverStatusRepository, orderInfoStoreInstance)
    override fun sharedIntercityFeature(): app.sharedintercity.SharedIntercityFeature = app.navigation3.SharedIntercityNavigator()


    // app.di.AppComponent (the chat fragment's ChatListComponent, through ClientFragmentDependencies)
    // and ControlsComponent.networkStatus (the order actions control)
    private val c_app_provider_MessageMemoryRepository by lazy { app.provider.MessageMemoryRepository() }
    override fun orderInfoStore(): OrderInfoStore = orderInfoStoreInstance
    override fun organizationPreferences(): app.organization.OrganizationPreferences = c_app_organization_OrganizationPreferences
    override fun preferenceMigrationStore(): PreferenceMigrationStore = preferencesStore
    override fun counterLocalRepository(): CounterLocalRepository = c_app_local_CounterLocalRepository
    override fun sessionFlow(): SessionFlow = c_app_auth_session_SessionFlow
    override fun messageMemoryRepository(): app.provider.MessageMemoryRepository = c_app_provider_MessageMemoryRepository
    override fun itemStore(): ItemStore = itemStoreInstance
    override fun driverStateUseCase(): DriverStateUseCase = c_air_DriverStateUseCase
    override fun appNavigator(): SystemNotificationsFeature = c_app_navigation3_SystemNotificationsNavigator
    override fun uiPreferences(): di.recommendation_orders.OrdersRecommendationFeature = c_app_navigation3_RecommendationOrdersNavigator
    override fun permissionManager(): app.location4.LocationFilter = c_app_location4_LocationValidator
    override val networkStatus: IntercityOrderInteractor get() = c_app_push_IntercityOrderInteractor


    // app.di.menu.AppComponentContract: what the menu's component (MenuComponent) reads
    private val c_app_push_MenuBannerInjector: MenuBannerInjector by lazy {
        MenuBannerInjector(
            air.MenuRepository(retrofit.create(api.remote.CommissionApi::class.java), c_api_remote_CalsavoApi, preferencesManager,
                c_featureflags_SystemNotificationCenterFlag, getSocialPagesFeature(), locationSource, appConfigInstance,
                c_app_callsign_CallsignRepositoryImpl, c_app_phone_PhoneRepository, languageLoader),
            app.notifications.ObserveSystemNotificationsUseCase(c_app_notifications2_ShownNotificationCodes, app.settings4.LocalFlowSource(itemStoreInstance)),
            appConfigInstance, emptySet())
    }
    override fun getGetSession(): GetSession = c_app_auth_session_GetSession
    override fun getAnalyticsStore(): analytics.AnalyticsStore = c_app_analytics5_EventRegistry
    override fun getPreferencesManager(): PreferencesManager = preferencesManager
    override fun getTimerModeHolder(): TimerModeHolder = timerModeHolder
    override fun getDriverStatusRepository(): DriverStatusRepository = driverStatusRepository
    override fun getDriverStateUseCase(): DriverStateUseCase = c_air_DriverStateUseCase
    override fun getOrganizationPreferences(): OrganizationPreferences = c_app_organization_OrganizationPreferences
    override fun getProfileFeature(): app.profile.ProfileFeature = app.navigation3.DriverInfoNavigator()
    override fun getLoginFeature(): login.LoginFeature = app.navigation3.LoginNavigator()
    override fun getPreferencesFeature(): sound.PreferencesFeature = app.navigation3.PreferencesNavigator()
    override fun getServicesFeature(): app.injection3.OrganizationListFeature = app.navigation3.OrganizationListNavigator()
    override fun getTalmeDorFeature(): app.talmedor.TalmeDorFeature = app.navigation3.ShiftListNavigator()
    override fun getSocialPagesFeature(): app.social_pages.SocialPagesFeature =
        app.navigation3.SocialPagesNavigator(appConfigInstance, c_app_memory_FbParameterRepositoryImpl)
    override fun getSharedIntercityFeature(): app.sharedintercity.SharedIntercityFeature = sharedIntercityFeature()
    override fun getSupportFeature(): app.support.SupportFeature = app.navigation3.SupportNavigator()
    override fun getWalletFeature(): calsavo.CalsavoFeature = app.navigation3.CalsavoNavigator()
    override fun getGasStationsFeature(): gasstations.GasStationsFeature = app.navigation3.GasStationsNavigator()
    override fun getMoneyTransferFeature(): drivertransfer.MoneyTransferToDriverFeature = app.navigation3.MoneyTransferToDriverNavigator()
    override fun getHideOrderListFlag(): app.main.HideOrderListFlag = app.main.HideOrderListFlag(c_app_memory_FbParameterRepositoryImpl)
    override fun getMenuBannerInjector(): MenuBannerInjector = c_app_push_MenuBannerInjector
    private val c_app_timer2_AutoAssignTimerRepository by lazy { app.timer2.NoCountdownTimerRepository() }
    override fun getAutoAssignTimerRepository(): app.timer2.AutoAssignTimerRepository = c_app_timer2_AutoAssignTimerRepository

    // app.navigation.resolver.ResolverDependencies: the map tab's map, position, markers setting and requested orders
    override fun mapDependencies(): map.MapDependencies = c_map_MapDependencies
    override fun getPositionUseCase(): app.position.GetPositionUseCase = c_app_position_GetPositionUseCase
    override fun markersOnMapSetting(): navigation2.MarkersOnMapSetting = navigation2.MarkersOnMapSetting(c_app_memory_FbParameterRepositoryImpl)
    override fun requestedOrdersObserver(): app.factory3.RequestedOrdersObserver = app.factory3.RequestedOrdersObserver(c_app_factory3_MemoryOrderRepository)

    // app.component.LanguageSource: the order detail activity's parent, BaseActivity's two under the names it resolves them by
    override fun baseActivityDependency(): LocationAccess = locationAccess()
    override fun baseActivityService(): ActivityHelper = activityHelper()
    override fun orderApi(): OrderApi = getOrderApi()
    override fun legacyCoreContract(): LegacyCoreContract = getLegacyCoreContract()

    // app.component.ApplicationComponent: the order detail map's parent; one price details cache for every screen that reads it
    private val c_app_order_detail_PriceDetailsCache by lazy { app.order.detail.PriceDetailsCache(c_app_remote_api_OrderApi) }
    override fun driverStateRepository(): DriverStateRepository = c_air_DriverStateRepository
    override fun orderReviewFeature(): app.review.OrderReviewFeature = com.quararo.order_review_impl.OrderReviewNavigator()
    override fun supportCache(): SupportCache = c_supportcache_SupportCache
    override fun orderActionMapper(): app.order.detail.OrderActionMapper = app.order.detail.OrderActionMapper()
    override fun priceDetailsCache(): app.order.detail.PriceDetailsCache = c_app_order_detail_PriceDetailsCache

    // The deep links' router (DeeplinkFeature), the assigned order's controller, the options editor and the
    // pre-assigned order header: one store that the offer pushes fill and the header's view model reads
    private val c_app_deeplink_DeeplinkRouter by lazy {
        app.deeplink.DeeplinkRouter(appConfigInstance, c_app_navigation3_PhotoReviewNavigator,
            getProfileFeature(), getPreferencesFeature(), c_app_navigation3_FeedbackNavigator, getSupportFeature(), getReplenishFeature(),
            announcementsFeature(), sharedIntercityFeature(), getWalletFeature(), app.navigation3.ZonesGroupsNavigator(),
            c_app_navigation3_PickAddressNavigator, c_app_navigation3_CancelOrderNavigator, c_app_navigation3_CompleteOrderNavigator,
            app.navigation3.NotificationsNavigator(), getTalmeDorFeature())
    }
    private val c_app_navigation3_ActivityUriResolver by lazy { app.navigation3.ActivityUriResolver(c_app_deeplink_DeeplinkRouter) }

    // deeplink.UriActivityDependencies: the link entry screen's router, the one the deep links' feature reads
    override fun deeplinkRouter(): app.deeplink.DeeplinkRouter = c_app_deeplink_DeeplinkRouter

    // app.deeplink2.AppComponent: the screens that a screen code or a link opens, over the app's navigators
    // (the profile's result and the photo review's each come back under their own request code)
    override fun resultScreenNavigator() = app.deeplink2.AppComponent.ScreenClass { getProfileFeature().getActivityClass() }
    override fun autoReviewsNavigator() = object : app.deeplink2.AppComponent.EntryScreen {
        override fun activityClass(): Class<*> = c_app_navigation3_PhotoReviewNavigator.getActivityClass()
        override fun getEntryPointIntent(activity: Activity): android.content.Intent =
            app.entrypoint.EntryPointTarget.DefaultImpls.getEntryPointIntent(c_app_navigation3_PhotoReviewNavigator, activity, null, null, false, 14, null)
    }
    override fun premiumNavigator() = app.deeplink2.AppComponent.PremiumScreen { activity, source -> getWalletFeature().openActivatePremium(activity, source) }
    override fun citiesMapsNavigator() = app.deeplink2.AppComponent.CitiesMapsScreen { getPreferencesFeature().openIxleZo(it) }

    // login.PickCountryDependencies: the country picker's use cases over the stores the login reads
    override fun settingsCacheClearer(): app.settings5.SettingsCacheClearer =
        app.settings5.SettingsCacheClearer(app.settings5.SettingsMemoryRepository(cacheStoreInstance))
    override fun memoryClearer(): app.memory.MemoryClearer = app.memory.MemoryClearer(c_app_memory_SystemParametersCache)
    override fun countryStore(): country2.CountryStore =
        country2.CountryStore(LocalCountryRepository(preferencesStore), MemoryCountryRepository(cacheStoreInstance))

    // app.injection4.AppComponent: the push dialog screen's members
    override fun getNotificationsNavigator(): PushNotificationBuilder = c_com_priravik_driver_feature_notifications_PushNotificationBuilder
    override fun getAccountStore(): EventTracker = c_app_analytics5_AnalyticsTracker
    override fun getWebNavigator(): WebViewLauncher = webViewLauncher
    override fun getChatListRouter(): AddressActionListener = addressActionListener
    override fun getSocketManager(): MessageChannels = messageChannels
    override fun getPushDispatcher(): SoundManager = c_app_driver_location_SoundManager
    override fun getChatRepository(): app.peltedor.PelteDorStore = c_app_peltedor_PelteDorStore
    override fun voiceMessagePlayer(): app.push2.VoiceMessagePlayer = c_app_push2_VoiceMessagePlayer

    // talmedor.ShiftListDependencies: a new shift list model on each call, over one shift repository
    private val c_shift_ShiftRepository by lazy { shift.ShiftRepository(retrofit.create(api.remote.ShiftApi::class.java)) }
    override fun talmeDorViewModel() = com.priravik.screen.buy_shift_impl.TalmeDorViewModel(
        shift.GetShiftGroupsUseCase(c_shift_ShiftRepository), shift.TalmeDorUseCase(c_shift_ShiftRepository), shift.SubmitShiftUseCase(c_shift_ShiftRepository))

    // app.component2.SessionStartResult (the sounds screen) and ScreenDependencies (the font scale screen)
    override fun uriSyncAll(): app.media.UriSyncAll = app.media.UriSyncAll(c_app_alerts_SoundStopper, c_app_media_NotificationSounds, c_app_media_SoundUriStore)
    override fun getDisplaySettings(): DisplaySettings = c_app_settings_DisplaySettings
    override fun getItemSaver(): app.fontscale.ItemSaver = app.fontscale.ItemSaver(FontScaleRepository(preferencesStore), FontScalePreference(cacheStoreInstance))
    override fun getItemLoader(): ItemLoader = fontScaleStore
    private val c_AssignedOrderController_Factory: AssignedOrderController.Factory by lazy {
        com.priravik.driver.feature.order.assign.AssignedOrderControllerFactory(app.order.assign.AssignedOrderControllerFactory(
            Provider { c_com_priravik_driver_feature_commandinvoker_OrderActionsInvoker }, Provider { c_app_push_OrderCancelRepository },
            Provider { c_app_analytics5_AnalyticsTracker }, Provider { c_app_order_detail_PriceDetailsCache }, Provider { messageChannels },
            Provider { c_app_provider2_DefaultArrivalTimeCalculator }))
    }
    private val c_app_navigation3_OptionsEditNavigator by lazy { app.navigation3.OptionsEditNavigator() }
    private val c_app_peltedor_PelteDorStore by lazy { app.peltedor.PelteDorStore(appScope, c_air_OrderRepository) }
    private val c_app_peltedor_PelteDorCallbacks by lazy {
        app.peltedor.PelteDorCallbacks(featureflags.PelteDorFlag(c_app_memory_FbParameterRepositoryImpl), app.peltedor.OrderHeaderBinder(
            javax.inject.Provider { app.peltedor.PelteDorViewModel(c_app_peltedor_PelteDorStore, c_app_push_IntercityOrderInteractor, c_app_analytics5_AnalyticsTracker) }),
            app.navigation3.LoginNavigator())
    }

    // The driver's session and the app's exits: the auto-assign timer's dismissal (its source: the driver's
    // auto-assign mode, on which the timer that offers it has nothing to offer), the driver controller,
    // the session timer and the session controller, one each
    private val c_app_timer2_DismissibleTimerState by lazy {
        DismissibleTimerState(app.usecase.ObserveIsAutoAssignTimerDismissible {
            kotlinx.coroutines.flow.flow { driverStatusRepository.statusFlow().collect { emit(it?.autoIsActivated() == true) } }
        })
    }
    private val c_app_driver2_DriverController by lazy {
        DriverController(c_com_priravik_driver_feature_networkstate_NetworkStateMonitor, c_app_scheduler_CommandScheduler,
            c_app_offlinemaps_OfflineMapsDelegate, app.analytics4.DeviceInfoReporter(appScope, c_app_analytics5_AnalyticsTracker, c_app_location5_MockLocationFilter),
            c_app_navigation3_SystemNotificationsNavigator, coil.Coil.imageLoader(application), Provider { c_app_driver_location_SoundManager },
            Provider { c_app_driver_location_VoiceManager }, c_app_timer2_DismissibleTimerState)
    }
    private val c_app_session2_SessionTimer by lazy { SessionTimer(c_app_driver2_DriverController, SessionAnalytics(c_app_analytics5_AnalyticsTracker)) }
    private val c_app_driver2_SessionController by lazy {
        SessionController(application, appScope, c_app_push_DriverProfileRepository, c_app_session2_SessionTimer, c_app_scheduler_CommandScheduler,
            c_app_driver2_DriverController, c_app_timer2_DismissibleTimerState, callsignSetter(), sessionWriter(), phoneUpdater(),
            loginCodeUpdater(), c_app_auth_session_MemoryCleaner, c_app_settings4_SetSystemNotificationsUseCase, c_app_auth_session_TokenStorage)
    }

    private fun notBuilt(type: String): Nothing =
        throw IllegalStateException("$type is not built by the app component yet")

    companion object {
        /** DriverApp's way in: `DriverAppComponent.factory().create(application)`. */
        @JvmStatic
        fun factory(): DriverComponent.Factory = DriverComponent.Factory { DriverAppComponent(it) }
    }
}
