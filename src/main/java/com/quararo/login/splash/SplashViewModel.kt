/*
 * Runs the splash screen's start-up and reports each outcome as a one-shot effect for the screen
 * to act on. Creation checks the stored session and device support, then sets up notification
 * channels, theme and remote config, and then starts the connection phase. That phase opens a
 * connection with retries, falling back to native mode after a socket timeout, then loads default
 * settings, applies the language and chooses a login screen. All navigation and errors go out
 * through eventChannel, while state only carries splash visibility, and retryInitialization reruns
 * just the connection phase.
 */
package com.quararo.login.splash

import analytics.EventTracker
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.AppGlobals
import app.PriravikApplication as DriverApplication
import app.config.AppConfig
import app.livedata.PendingLiveData
import app.model.Language
import app.logging.Log
import com.priravik.background.app_state_sender.AppStateSender
import app.callsign.CallsignGetter as GetCallsign
import app.scheduler.CommandScheduler as CommandInvoker
import app.connection.HostConnector as OpenConnection
import com.priravik.current_language.LanguageLoader as GetCurrentLanguage
import com.priravik.current_language.LanguageUpdater as SelectLanguage
import app.settings5.DefaultSettings
import app.settings5.GetDefaultSettings
import app.analytics4.AbTestsReporter as AbTestingAnalytics
import com.priravik.driver.data.DriverHelper
import app.driver2.NotificationChannels as NotificationUtils
import app.hosts.HostRemover as SetNativeHost
import app.providers.settings.ThemeRepository as GetAppTheme
import app.factory2.MethodInvocationRecorder as AddMethodInvoke
import app.factory2.MethodInvocationClearer as ClearMethodsStackTrace
import network.logs.NetworkLogClearer as ClearNetworkLogList
import app.password.SessionFetcher as GetPassword
import remoteconfig.ConfigRefresher as FetchRemoteConfig
import app.auth.session.GetSession
import dagger.Lazy
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import splash.auth.AuthByPhoneChecker as LoginFeatureFlag
import com.quararo.login.splash.ISplashViewModel.SplashEffect

class SplashViewModel internal constructor(
    private val context: Context,
    private val analytics: EventTracker,
    private val sendAppStateCommandFactory: AppStateSender.ExceptionHandlerFactory,
    configurationApk: AppConfig,
    private val fetchRemoteConfigProvider: Provider<FetchRemoteConfig>,
    private val notificationUtilsProvider: Provider<NotificationUtils>,
    private val commandInvokerProvider: Provider<CommandInvoker>,
    private val openConnectionProvider: Provider<OpenConnection>,
    private val getDefaultSettingProvider: Provider<GetDefaultSettings>,
    private val getCallsignProvider: Provider<GetCallsign>,
    private val getPasswordProvider: Provider<GetPassword>,
    private val loginFeatureFlagProvider: Provider<LoginFeatureFlag>,
    private val sendAbTestingAnalyticsProvider: Provider<AbTestingAnalytics>,
    private val getCurrentLanguageProvider: Provider<GetCurrentLanguage>,
    private val selectLanguageProvider: Provider<SelectLanguage>,
    private val getAppThemeProvider: Provider<GetAppTheme>,
    private val getSessionProvider: Provider<GetSession>,
    private val addMethodInvokeLazy: Lazy<AddMethodInvoke>,
    private val clearMethodsStackTraceProvider: Provider<ClearMethodsStackTrace>,
    private val setNativeHostProvider: Provider<SetNativeHost>,
    private val clearNetworkLogListProvider: Provider<ClearNetworkLogList>
) : ViewModel(), ISplashViewModel {

    /**
     * Outcome of retryOpenConnection, which wraps both the connection attempts and the
     * default-settings load.
     */
    private sealed interface OpenConnectionResult {
        data object Success : OpenConnectionResult

        data class Error(val e: Throwable) : OpenConnectionResult
    }

    /**
     * visibleSplash is set once from configurationApk.isTrackingEnabled, and nothing in this class
     * changes it afterwards.
     */
    data class State(
        val visibleSplash: Boolean
    )

    /**
     * Each of these getters asks its Provider on every access, so the model keeps no reference of
     * its own; addMethodInvoke alone goes through dagger Lazy, which returns the same instance
     * after the first get.
     */
    private val commandInvoker: CommandInvoker
        get() = commandInvokerProvider.get()

    private val fetchRemoteConfig: FetchRemoteConfig
        get() = fetchRemoteConfigProvider.get()

    private val notificationUtils: NotificationUtils
        get() = notificationUtilsProvider.get()

    private val openConnection: OpenConnection
        get() = openConnectionProvider.get()

    private val getDefaultSetting: GetDefaultSettings
        get() = getDefaultSettingProvider.get()

    private val getCallsign: GetCallsign
        get() = getCallsignProvider.get()

    private val getPassword: GetPassword
        get() = getPasswordProvider.get()

    private val loginFeatureFlag: LoginFeatureFlag
        get() = loginFeatureFlagProvider.get()

    private val sendAbTestingAnalytics: AbTestingAnalytics
        get() = sendAbTestingAnalyticsProvider.get()

    private val getCurrentLanguage: GetCurrentLanguage
        get() = getCurrentLanguageProvider.get()

    private val selectLanguage: SelectLanguage
        get() = selectLanguageProvider.get()

    private val getAppTheme: GetAppTheme
        get() = getAppThemeProvider.get()

    private val getSession: GetSession
        get() = getSessionProvider.get()

    private val addMethodInvoke: AddMethodInvoke
        get() = addMethodInvokeLazy.get()

    private val clearMethodsStackTrace: ClearMethodsStackTrace
        get() = clearMethodsStackTraceProvider.get()

    private val clearNetworkLogList: ClearNetworkLogList
        get() = clearNetworkLogListProvider.get()

    private val setNativeHost: SetNativeHost
        get() = setNativeHostProvider.get()

    /**
     * Support is judged only by whether getSignature throws; its return value is discarded.
     */
    private fun isDeviceSupported(): Boolean {
        return try {
            DriverHelper.getSignature(context, "+")
            true
        } catch (ex: Throwable) {
            false
        }
    }

    /**
     * Keeps the stored language when the settings list one with the same code and country, and
     * otherwise takes settings.language; with nothing stored, Language.DEFAULT is matched instead.
     * The screen is recreated only when the chosen language differs from the stored one.
     */
    private suspend fun applyLanguage(settings: DefaultSettings) {
        val currentLanguage = getCurrentLanguage.load() ?: Language.DEFAULT
        val language = settings.availableLanguages.firstOrNull {
            it.code == currentLanguage.code && it.country == currentLanguage.country
        } ?: settings.language
        selectLanguage.update(language)
        if (!currentLanguage.isSameLanguage(language)) {
            eventChannel.value = SplashEffect.RecreateScreen
        }
    }

    /**
     * && binds tighter than ||, so the test reads (callsign set and password set) or phone login
     * off; a blank password with phone login on leads to the phone screen.
     */
    private suspend fun checkCredentials(phoneLoginEnabled: Boolean) {
        val callsign = getCallsign.get()
        val password = getPassword.fetch()

        // Saved credentials or a disabled phone login lead to the callsign login
        eventChannel.value =
            if (!callsign.isBlank() && !password.isNullOrBlank() || !phoneLoginEnabled) {
                // The flag is forwarded, so it is false here whenever the disabled flag alone
                // chose this branch.
                SplashEffect.OpenLoginByCallsignScreen(phoneLoginEnabled)
            } else {
                SplashEffect.OpenLoginByPhoneScreen
            }
    }

    // Up to three attempts, five seconds apart; a null result counts as a failure
    private suspend fun retryOpenConnection(action: suspend () -> Any?): OpenConnectionResult {
        // Cancellation is rethrown so that clearing viewModelScope stops the loop;
        // java.util.concurrent.CancellationException is the JVM type behind coroutine
        // cancellation.
        var lastError: Throwable? = null
        repeat(3) { i ->
            try {
                if (action() != null) {
                    return OpenConnectionResult.Success
                }
                // A null result is recorded as a plain Exception, which is never a
                // SocketTimeoutException, so three null connections go straight to ShowError.
                lastError = Exception()
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                lastError = ex
            }
            // The delay comes only between attempts: two waits of 5000 ms, so about 10 s of
            // waiting at most, plus the time the calls take.
            if (i < 2) {
                delay(TimeUnit.SECONDS.toMillis(5))
            }
        }
        // Only the error from the last attempt is reported; earlier failures are dropped.
        return lastError?.let { OpenConnectionResult.Error(it) } ?: OpenConnectionResult.Success
    }

    private suspend fun setupAppTheme() {
        Log.tag("TAG").debug("init app theme")
        addMethodInvoke.record("SplashViewModel: setupAppTheme")

        val theme = getAppTheme.loadTheme()
        if (theme.isDark()) {
            DriverApplication.locationHelper.setDarkMode()
        } else {
            DriverApplication.locationHelper.setLightMode()
        }
    }

    private fun setupChannels() {
        Log.tag("TAG").debug("init channels")
        addMethodInvoke.record("SplashViewModel: setupChannels")

        notificationUtils.setupChannels()
    }

    /**
     * A failure here escapes to the init handler, which shows a generic error, so
     * launchInitialization is not reached.
     */
    private suspend fun setupRemoteConfig() {
        Log.tag("TAG").debug("fetch remote config")
        addMethodInvoke.record("SplashViewModel: setupRemoteConfig")

        fetchRemoteConfig.fetch()
    }

    /**
     * Each call starts an independent coroutine; nothing here cancels or checks one already
     * running.
     */
    private fun launchInitialization() {
        val scope = viewModelScope
        scope.launch(
            CoroutineExceptionHandler { _, _ ->
                scope.launch(Dispatchers.Main.immediate) {
                    // Uncaught failures of this block become a generic ShowError; the original
                    // exception is not passed to the screen.
                    eventChannel.value = SplashEffect.ShowError(Exception())
                }
            } + Dispatchers.Main.immediate
        ) {
            Log.tag("TAG").debug("runInitBlock with openConnection")
            addMethodInvoke.record("SplashViewModel: runInitBlock with openConnection")
            val result = retryOpenConnection {
                Log.tag("TAG").debug("openConnection")
                // The connection is stored in AppGlobals.connectionData before success is
                // reported, so the later steps can rely on it.
                val connection = openConnection.openConnection(false)
                if (connection != null) {
                    AppGlobals.connectionData = connection
                }
                connection
            }
            if (result is OpenConnectionResult.Error) {
                Log.tag("TAG_ERROR").error(result.e)
                addMethodInvoke.record("SplashViewModel: openConnection failed")
                // Only a socket timeout leads to the native retry; any other error, including the
                // plain Exception from null results, is shown at once.
                if (result.e !is SocketTimeoutException) {
                    addMethodInvoke.record("SplashViewModel: ShowError")
                    eventChannel.value = SplashEffect.ShowError(result.e)
                    return@launch
                }
                Log.tag("TAG").debug("retry open connection with native method")
                addMethodInvoke.record("SplashViewModel: runInitBlock with native openConnection")
                // A second round of up to three attempts with openConnection(true); together with
                // the first round, the waits can add up to about 20 s.
                val nativeResult = retryOpenConnection {
                    Log.tag("TAG").debug("openConnection with native")
                    val connection = openConnection.openConnection(true)
                    if (connection != null) {
                        AppGlobals.connectionData = connection
                    }
                    connection
                }
                if (nativeResult is OpenConnectionResult.Error) {
                    Log.tag("TAG_ERROR").error(nativeResult.e)
                    addMethodInvoke.record("SplashViewModel: native openConnection failed, showError")
                    // The native failure is scheduled for reporting through the app-state command
                    // before the error is shown.
                    commandInvoker.scheduleWithMode(sendAppStateCommandFactory.withException(nativeResult.e))
                    eventChannel.value = SplashEffect.ShowError(nativeResult.e)
                    return@launch
                }
                addMethodInvoke.record("SplashViewModel: native openConnection success")
                // Even when the native connection succeeds, the original timeout is still
                // scheduled for reporting.
                commandInvoker.scheduleWithMode(sendAppStateCommandFactory.withException(result.e))
            }
            // Reached after a first-round success or after a native success.
            analytics.logEvent("connection_opened")
            Log.tag("TAG").debug("get default settings")
            // The retry helper is reused for the settings. applyLanguage runs inside each attempt,
            // so an exception from it also costs an attempt and leads to another try.
            val settingsResult = retryOpenConnection {
                val settings = getDefaultSetting()
                if (settings != null) {
                    applyLanguage(settings)
                }
                settings
            }
            if (settingsResult is OpenConnectionResult.Error) {
                Log.tag("TAG_ERROR").error(settingsResult.e)
                eventChannel.value = SplashEffect.ShowError(settingsResult.e)
                return@launch
            }
            // These clean-up calls run only after the settings have loaded, and before the login
            // screen is chosen.
            setNativeHost.removeHost(null)
            clearNetworkLogList.clear()
            clearMethodsStackTrace.clear()
            // The flag is read once and passed on, so checkCredentials uses the same value the A/B
            // reporting follows.
            val phoneLoginEnabled = loginFeatureFlag.isAuthByPhoneEnabled()
            sendAbTestingAnalytics.reportAbTests()
            checkCredentials(phoneLoginEnabled)
        }
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(
        State(visibleSplash = configurationApk.isTrackingEnabled)
    )
    override val state: LiveData<State> = _state.asLiveData()

    /**
     * All effects go through this one channel, and each assignment replaces the previous value.
     */
    private val eventChannel = PendingLiveData<SplashEffect>()
    override val events: LiveData<SplashEffect> = eventChannel

    init {
        val scope = viewModelScope
        // Dispatched, not immediate: the screen subscribes to the effects only after it has built
        // this model, and a session already in memory is answered at once.
        scope.launch(
            // Failures of the start-up block are shown as a generic error
            CoroutineExceptionHandler { _, _ ->
                scope.launch(Dispatchers.Main.immediate) {
                    eventChannel.value = SplashEffect.ShowError(Exception())
                }
            } + Dispatchers.Main
        ) {
            Log.tag("TAG").debug("start init")
            Log.tag("TAG").debug("check active session")
            addMethodInvoke.record("SplashViewModel: sessionLocalRepository.get")

            val session = getSession.fetchSession()
            // A live, non-guest session goes straight to the main screen and skips the device
            // check, the setup and the whole connection phase.
            if (!session.isExpiredOrGuest()) {
                eventChannel.value = SplashEffect.OpenMainScreen
                return@launch
            }

            Log.tag("TAG").debug("check device app support")
            addMethodInvoke.record("SplashViewModel: isDeviceSupported")
            if (!isDeviceSupported()) {
                eventChannel.value = SplashEffect.ShowDeviceIsNotSupportedMessage
                return@launch
            }

            // Channels, theme and remote config run in order in this coroutine;
            // launchInitialization then starts its own coroutine, so this block ends without
            // waiting for the connection.
            setupChannels()
            setupAppTheme()
            setupRemoteConfig()
            launchInitialization()
        }
    }

    /**
     * Reruns only the connection, settings and login phase, not the session check, the device
     * check or the setup steps.
     */
    override fun retryInitialization() {
        launchInitialization()
    }
}
