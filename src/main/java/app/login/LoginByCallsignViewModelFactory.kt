/*
 * Builds LoginByCallsignViewModel instances for a given SavedStateHandle, holding seventeen Dagger
 * Provider dependencies until a view model is needed. Several types are imported under aliases, so
 * names such as GetProfileByCallsignUseCase and LoginAnalytics refer to the classes named in the
 * import lines. The instance createViewModel resolves only AppConfig and wraps the analytics
 * provider in a Lazy. It then passes everything to the companion createViewModel, which calls the
 * view model constructor, so the remaining providers reach the view model unresolved. The static
 * create builds the factory itself.
 */
package app.login

import androidx.lifecycle.SavedStateHandle
import app.config.AppConfig
import com.priravik.screen.login.login_by_callsign.LoginByCallsignViewModel
import dagger.internal.DoubleCheck
import dagger.Lazy
import javax.inject.Provider
import api.remote.DriverProfileApi as GetProfileByCallsignUseCase
import app.driver2.SessionController as ApplicationLogoutHolder
import featureflags.SystemNotificationCenterFlag as SystemNotificationFeatureFlag
import app.settings5.GetDefaultSettings as GetDefaultSettingsUseCase
import country2.CountryFlowSource as ObserveCurrentCountryUseCase
import app.callsign.CallsignGetter as GetCallsignUseCase
import app.password.SessionFetcher as GetPasswordUseCase
import com.priravik.screen.login.login_by_callsign.remind_password.RemindPassword as RemindPasswordUseCase
import app.auth.session.SessionAuthorizer as StartSessionByCallsignUseCase
import app.auth.session.SaveSessionUseCase
import app.auth.session.Processor as SetSessionDataUseCase
import app.callsign.CallsignSetter as SetCallsignUseCase
import app.password.SessionWriter as SetPasswordUseCase
import app.settings4.SetSystemNotificationsUseCase as SetSystemProblemsUseCase
import app.memory.InvalidateSystemParameters as InvalidateSystemParametersUseCase
import app.auth2.AuthAnalytics as LoginAnalytics

/**
 * Every constructor parameter is a Provider, so building the factory resolves nothing. create
 * passes these parameters in this exact order, so reordering them means editing that call and both
 * createViewModel calls. Each Provider has a different type argument, so a misordered argument
 * fails to compile rather than silently swapping dependencies.
 */
class LoginByCallsignViewModelFactory(
                private val configurationApk: Provider<AppConfig>,
                private val profileApiProvider: Provider<GetProfileByCallsignUseCase>,
                private val logoutHolderProvider: Provider<ApplicationLogoutHolder>,
                private val systemNotificationFeatureFlagProvider: Provider<SystemNotificationFeatureFlag>,
                private val getDefaultSettingsProvider: Provider<GetDefaultSettingsUseCase>,
                private val observeCurrentCountryProvider: Provider<ObserveCurrentCountryUseCase>,
                private val getCallsignProvider: Provider<GetCallsignUseCase>,
                private val getPasswordProvider: Provider<GetPasswordUseCase>,
                private val remindPasswordProvider: Provider<RemindPasswordUseCase>,
                private val startSessionByCallsignProvider: Provider<StartSessionByCallsignUseCase>,
                private val saveSessionProvider: Provider<SaveSessionUseCase>,
                private val setSessionDataProvider: Provider<SetSessionDataUseCase>,
                private val setCallsignProvider: Provider<SetCallsignUseCase>,
                private val setPasswordProvider: Provider<SetPasswordUseCase>,
                private val setSystemProblemsProvider: Provider<SetSystemProblemsUseCase>,
                private val invalidateSystemParametersProvider: Provider<InvalidateSystemParametersUseCase>,
                private val loginAnalyticsProvider: Provider<LoginAnalytics>
    ) {
    // Calls configurationApk.get() here, once per view model, so the view model receives an
    // AppConfig value instead of a provider. DoubleCheck.lazy wraps the analytics provider in a
    // Dagger Lazy that obtains the instance on its first get() and returns that same instance
    // afterwards. A new wrapper is made on each call, so each view model gets its own. All other
    // providers are handed over unchanged, leaving the view model to decide when and how often to
    // call get().
    fun createViewModel(savedStateHandle: SavedStateHandle): LoginByCallsignViewModel = Companion.createViewModel(savedStateHandle, configurationApk.get(), profileApiProvider, logoutHolderProvider, systemNotificationFeatureFlagProvider, getDefaultSettingsProvider, observeCurrentCountryProvider, getCallsignProvider, getPasswordProvider, remindPasswordProvider, startSessionByCallsignProvider, saveSessionProvider, setSessionDataProvider, setCallsignProvider, setPasswordProvider, setSystemProblemsProvider, invalidateSystemParametersProvider, DoubleCheck.lazy(loginAnalyticsProvider))

    // The companion holds no state, and both of its members build new objects on every call.
    companion object {
        // @JvmStatic also exposes create as a static method on the factory class, so Java callers
        // need not go through Companion. It only forwards its arguments, positionally, to the
        // constructor.
        @JvmStatic
        fun create(
                    configurationApk: Provider<AppConfig>,
                    profileApiProvider: Provider<GetProfileByCallsignUseCase>,
                    logoutHolderProvider: Provider<ApplicationLogoutHolder>,
                    systemNotificationFeatureFlagProvider: Provider<SystemNotificationFeatureFlag>,
                    getDefaultSettingsProvider: Provider<GetDefaultSettingsUseCase>,
                    observeCurrentCountryProvider: Provider<ObserveCurrentCountryUseCase>,
                    getCallsignProvider: Provider<GetCallsignUseCase>,
                    getPasswordProvider: Provider<GetPasswordUseCase>,
                    remindPasswordProvider: Provider<RemindPasswordUseCase>,
                    startSessionByCallsignProvider: Provider<StartSessionByCallsignUseCase>,
                    saveSessionProvider: Provider<SaveSessionUseCase>,
                    setSessionDataProvider: Provider<SetSessionDataUseCase>,
                    setCallsignProvider: Provider<SetCallsignUseCase>,
                    setPasswordProvider: Provider<SetPasswordUseCase>,
                    setSystemProblemsProvider: Provider<SetSystemProblemsUseCase>,
                    invalidateSystemParametersProvider: Provider<InvalidateSystemParametersUseCase>,
                    loginAnalyticsProvider: Provider<LoginAnalytics>
        ): LoginByCallsignViewModelFactory = LoginByCallsignViewModelFactory(configurationApk, profileApiProvider, logoutHolderProvider, systemNotificationFeatureFlagProvider, getDefaultSettingsProvider, observeCurrentCountryProvider, getCallsignProvider, getPasswordProvider, remindPasswordProvider, startSessionByCallsignProvider, saveSessionProvider, setSessionDataProvider, setCallsignProvider, setPasswordProvider, setSystemProblemsProvider, invalidateSystemParametersProvider, loginAnalyticsProvider)

        // Takes AppConfig already resolved and analytics as a Lazy, and forwards every argument
        // positionally to the view model constructor in the same order. It has no @JvmStatic, so
        // Java code reaches it through Companion. Any change to the view model's constructor
        // parameters must be mirrored here and in the instance createViewModel above.
        fun createViewModel(savedStateHandle: SavedStateHandle, configurationApk: AppConfig, profileApiProvider: Provider<GetProfileByCallsignUseCase>, logoutHolderProvider: Provider<ApplicationLogoutHolder>, systemNotificationFeatureFlagProvider: Provider<SystemNotificationFeatureFlag>, getDefaultSettingsProvider: Provider<GetDefaultSettingsUseCase>, observeCurrentCountryProvider: Provider<ObserveCurrentCountryUseCase>, getCallsignProvider: Provider<GetCallsignUseCase>, getPasswordProvider: Provider<GetPasswordUseCase>, remindPasswordProvider: Provider<RemindPasswordUseCase>, startSessionByCallsignProvider: Provider<StartSessionByCallsignUseCase>, saveSessionProvider: Provider<SaveSessionUseCase>, setSessionDataProvider: Provider<SetSessionDataUseCase>, setCallsignProvider: Provider<SetCallsignUseCase>, setPasswordProvider: Provider<SetPasswordUseCase>, setSystemProblemsProvider: Provider<SetSystemProblemsUseCase>, invalidateSystemParametersProvider: Provider<InvalidateSystemParametersUseCase>, loginAnalyticsProvider: Lazy<LoginAnalytics>): LoginByCallsignViewModel = LoginByCallsignViewModel(savedStateHandle, configurationApk, profileApiProvider, logoutHolderProvider, systemNotificationFeatureFlagProvider, getDefaultSettingsProvider, observeCurrentCountryProvider, getCallsignProvider, getPasswordProvider, remindPasswordProvider, startSessionByCallsignProvider, saveSessionProvider, setSessionDataProvider, setCallsignProvider, setPasswordProvider, setSystemProblemsProvider, invalidateSystemParametersProvider, loginAnalyticsProvider)
    }
}
