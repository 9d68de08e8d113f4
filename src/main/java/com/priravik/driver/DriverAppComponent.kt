package com.priravik.driver

import advertising.AdvertisingIdRepository
import air.DriverStatusRepository
import advertising.AdvertisingIdWriter
import air.AirModeStore
import air.OrderInfoStore
import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import app.BaseApplicationInjector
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
import servertime.OrderStatusHolder
import servertime.OrderStatusInfo
import sound.volume.LocalVolumeRepository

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
class DriverAppComponent private constructor(private val application: Application) :
    DriverComponent, appcomponent.AppComponent {

    private val appConfig: AppConfig by lazy { DriverAppConfig(application) }

    private val cacheStore by lazy { CacheStore() }

    /** The app's scope: lives as long as the process; one failing job does not cancel the rest. */
    private val appScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    private val preferencesStore by lazy {
        PreferenceMigrationStore(application, SharedPreferencesStorage(application), preferenceMigrations())
    }

    private val preferencesManager by lazy { PreferencesManager(application) }

    private val airModeStore by lazy { AirModeStore(preferencesManager) }

    private val orderInfoStore by lazy { OrderInfoStore() }

    private val messageChannels by lazy { MessageChannels() }

    private val orderStatusInfo by lazy { OrderStatusInfo() }

    private val orderStatusHolder by lazy { OrderStatusHolder(orderStatusInfo) }

    private val crashHandler by lazy { CrashHandler() }

    private val contextHolder by lazy { ContextHolder() }

    private val transitionHub by lazy { TransitionHub() }

    private val timerModeHolder by lazy { TimerModeHolder() }

    private val callsignPreferences by lazy { CallsignPreferences(preferencesStore) }

    private val callsignCache by lazy { CallsignCacheRepository(cacheStore) }

    private val passwordPreferences by lazy { PasswordPreferences(preferencesStore) }

    private val passwordCache by lazy { MemoryPasswordStore(cacheStore) }

    private val sessionRepository by lazy { SessionRepository(cacheStore) }

    private val driverStatusRepository by lazy { DriverStatusRepository() }

    /** The notification list that the system-notifications screens and the profile share. */
    private val itemStore by lazy { ItemStore() }

    private val currencySymbolRepository by lazy { CurrencySymbolRepository(cacheStore) }

    private val languageLoader: LanguageLoader by lazy {
        CachedLanguageRepository(LocalLanguageRepository(preferencesStore), LanguageMemoryCache(cacheStore))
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
        BaseApplicationInjector.injectCurrentOrderRepository(app, orderInfoStore)
        BaseApplicationInjector.injectToastController(app, messageChannels)
        BaseApplicationInjector.injectGetLoginServerTime(app, orderStatusInfo)
        BaseApplicationInjector.injectGetTimeRelativeServerTime(app, orderStatusHolder)
        BaseApplicationInjector.injectConfigurationApk(app, appConfig)
        BaseApplicationInjector.injectScope(app, appScope)
        BaseApplicationInjector.injectController(app, CallsignCrashlyticsReporter(appScope, callsignGetter(), appConfig))
        app.crashHandler = crashHandler
    }

    // LocaleContextHelper.LocaleDependencies
    override val currentLanguage: LanguageLoader
        get() = languageLoader

    override val fontScaleStore: ItemLoader
        get() = ItemLoader(FontScaleRepository(preferencesStore), FontScalePreference(cacheStore))

    // appcomponent.AppComponent (the launcher)
    override fun contextHolder(): ContextHolder = contextHolder

    // AdvertisingIdInitializer.AdvertisingIdHolder
    override val storage: AdvertisingIdWriter
        get() = AdvertisingIdWriter(AdvertisingIdRepository(cacheStore))

    // LocationProvidersReceiver.StateMachineProvider
    override val stateMachine: TransitionHub
        get() = transitionHub

    override fun appConfig(): AppConfig = appConfig

    override fun preferencesManager(): PreferencesManager = preferencesManager

    // AirplaneModeReceiver.ControllerHost
    override fun getController(): AirModeStore = airModeStore

    // app.navigation6.SessionSaver (the launcher's injector)
    override fun timerModeHolder(): TimerModeHolder = timerModeHolder

    // The session's stores (login, splash)
    override fun callsignGetter(): CallsignGetter = CallsignRepositoryImpl(callsignPreferences, callsignCache)

    override fun callsignSetter(): CallsignSetter = CallsignUpdater(callsignPreferences, callsignCache)

    override fun sessionFetcher(): SessionFetcher = CachedPasswordReader(passwordPreferences, passwordCache)

    override fun sessionWriter(): SessionWriter = CachedPasswordWriter(passwordPreferences, passwordCache)

    override fun saveSessionUseCase(): SaveSessionUseCase =
        SaveSessionUseCase(TokenStorage(preferencesStore), sessionRepository)

    override fun countryFlowSource(): CountryFlowSource =
        CountryFlowSource(LocalCountryRepository(preferencesStore), MemoryCountryRepository(cacheStore))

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

    // AddressStatesService.EntryPoint: geofence transitions are parsed by the project's only parser
    override val statesHandler: GeofenceEventParser
        get() = NullGeofenceEventParser()

    // AnnouncementsDependencies
    override fun getHaSession(): DriverStatusRepository = driverStatusRepository

    override fun getReports(): ItemStore = itemStore

    // ListDependencies
    override fun getProfileRepository(): ItemStore = itemStore

    // SessionByPhoneStarter
    override fun currencySymbolReader(): CurrencySymbolReader = CurrencySymbolReader(currencySymbolRepository)

    companion object {
        /** DriverApp's way in: `DriverAppComponent.factory().create(application)`. */
        @JvmStatic
        fun factory(): DriverComponent.Factory = DriverComponent.Factory { DriverAppComponent(it) }
    }
}
